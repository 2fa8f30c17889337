precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

// Each cell of a 50x50 grid takes the colour at its centre.
void main()
{
 vec2 uv = (floor(v_texCoords * 50.0) + 0.5) / 50.0;
 gl_FragColor = texture2D(u_texture, uv);
}
