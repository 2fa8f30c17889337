precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float blur_value;

// Mean of a 3x3 grid of samples spaced blur_value texels of a 400 px image apart.
void main()
{
 vec2 d = vec2(blur_value / 400.0);
 vec4 sum = vec4(0.0);
 for (int i = -1; i <= 1; i++) {
  for (int j = -1; j <= 1; j++) {
   sum += texture2D(u_texture, v_texCoords + vec2(float(i), float(j)) * d);
  }
 }
 gl_FragColor = sum / 9.0;
}
