precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(1.0 - c.rgb, c.a);
}
