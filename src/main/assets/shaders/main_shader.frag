precision mediump float;
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float blur_value;
uniform float contrast;
uniform float exposure;
uniform float sharpen;

// blur_value mixes towards the four neighbours' mean and sharpen pushes away from it; contrast
// 1 and exposure 0 leave the colour as it is.
void main()
{
 vec2 d = vec2(1.0 / 512.0, 0.0);
 vec4 c = texture2D(u_texture, v_texCoords);
 vec4 n = (texture2D(u_texture, v_texCoords + d) + texture2D(u_texture, v_texCoords - d)
   + texture2D(u_texture, v_texCoords + d.yx) + texture2D(u_texture, v_texCoords - d.yx)) / 4.0;
 vec3 rgb = mix(c.rgb, n.rgb, blur_value) + (c.rgb - n.rgb) * sharpen;
 rgb = (rgb - 0.5) * contrast + 0.5;
 rgb = rgb * pow(2.0, exposure);
 gl_FragColor = vec4(rgb, c.a) * v_color;
}
