precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float sensitivity;

// Sepia, mixed in by sensitivity.
void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 vec3 sepia = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)),
   dot(c.rgb, vec3(0.349, 0.686, 0.168)),
   dot(c.rgb, vec3(0.272, 0.534, 0.131)));
 gl_FragColor = vec4(mix(c.rgb, min(sepia, 1.0), sensitivity), c.a);
}
