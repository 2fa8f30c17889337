precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float vignetteEnd_new;

// Like vignette2, but the edges fade to sky blue.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float d = distance(v_texCoords, vec2(0.5));
 float v = 1.0 - smoothstep(vignetteEnd_new - 0.5, vignetteEnd_new, d);
 gl_FragColor = vec4(mix(vec3(0.53, 0.81, 0.92), c.rgb, v), c.a);
}
