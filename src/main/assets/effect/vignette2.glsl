precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float vignetteEnd_shadow;

// Darkens towards black from half a unit inside vignetteEnd_shadow out to it (distance from the
// centre in texture units).
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float d = distance(v_texCoords, vec2(0.5));
 float v = 1.0 - smoothstep(vignetteEnd_shadow - 0.5, vignetteEnd_shadow, d);
 gl_FragColor = vec4(c.rgb * v, c.a);
}
