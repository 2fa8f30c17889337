precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec4 overlayColor;

// Edges show bright on black: the colour change across each axis, tinted by overlayColor.
void main()
{
 vec2 dx = vec2(1.0 / 400.0, 0.0);
 vec2 dy = vec2(0.0, 1.0 / 400.0);
 vec3 gx = texture2D(u_texture, v_texCoords + dx).rgb - texture2D(u_texture, v_texCoords - dx).rgb;
 vec3 gy = texture2D(u_texture, v_texCoords + dy).rgb - texture2D(u_texture, v_texCoords - dy).rgb;
 vec3 edge = vec3(length(gx) + length(gy));
 gl_FragColor = vec4(mix(edge, overlayColor.rgb, overlayColor.a), 1.0);
}
