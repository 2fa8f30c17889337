/*
 * Tint effect whose shader asset is chosen by the caller and whose color comes from a hex string;
 * applyUniforms sends that color as the overlayColor vec4 and looks the location up each time.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.util.RgbaColor;

public final class TintEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float intensity = 1.0f;
    int overlayLocation;

    String intensityUniformName = "intensity";

    public RgbaColor overlayColor = new RgbaColor(0f, 0f, 1f, 0.1f);

    public TintEffect(Context ctx, String shaderName, float alpha, String hexColor)

    {
        super(ctx, shaderName);

        usesUniforms = true;
        // parseInt with radix 16 takes bare hex digits with no leading # and throws on anything
        // else; the masks keep the low 24 bits as red, green and blue, so FF8000 gives 1.0, about
        // 0.502 and 0.0.
        int hexColorValue = Integer.parseInt(hexColor, 16);
        overlayColor.set(((hexColorValue >> 16) & 0xFF) / 255f, ((hexColorValue >> 8) & 0xFF) / 255f, ((hexColorValue >> 0) & 0xFF) / 255f, alpha);


    }

    @Override
    public final void applyUniforms() {
        overlayLocation = getUniformLocation("overlayColor");
        GLES20.glUniform4fv(overlayLocation, 1, new float[]{overlayColor.red, overlayColor.green, overlayColor.blue, overlayColor.alpha}, 0);
    }


}
