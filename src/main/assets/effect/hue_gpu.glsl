precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec4 overlayColor;

// The brightness in overlayColor's hue, mixed in by overlayColor's alpha.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float lum = dot(c.rgb, vec3(0.299, 0.587, 0.114));
 gl_FragColor = vec4(mix(c.rgb, lum * overlayColor.rgb, overlayColor.a), c.a);
}
