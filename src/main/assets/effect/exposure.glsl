precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float exposure;

// exposure is in stops: each 1.0 doubles the light.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(c.rgb * pow(2.0, exposure), c.a);
}
