precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float lom_value;

// Lomo look: contrast raised by lom_value and corners darkened by it.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 vec3 rgb = (c.rgb - 0.5) * (1.0 + lom_value) + 0.5;
 rgb *= 1.0 - lom_value * distance(v_texCoords, vec2(0.5));
 gl_FragColor = vec4(rgb, c.a);
}
