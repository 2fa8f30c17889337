precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float shadows;
uniform float highlights;

// shadows above 0 lifts the dark tones; highlights below 1 pulls the bright tones down.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 vec3 rgb = pow(c.rgb, vec3(1.0 - 0.5 * shadows));
 rgb = 1.0 - pow(1.0 - rgb, vec3(highlights));
 gl_FragColor = vec4(rgb, c.a);
}
