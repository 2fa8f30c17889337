/*
 * Edge effect from effect/Edge whose only uniform upload is overlayColor, a blue at alpha 0.1,
 * sent as one vec4.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.gl.util.RgbaColor;

public final class EdgeEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float intensity = 1.0f;
    int overlayLocation;

    String intensityUniformName = "intensity";

    public RgbaColor overlayColor = new RgbaColor(0f, 0f, 1f, 0.1f);

    public EdgeEffect(Context ctx)

    {
        super(ctx, "effect/Edge");

        usesUniforms = false;


    }

    @Override
    public final void applyUniforms() {
        // The location is looked up on each call instead of being cached in the constructor.
        overlayLocation = getUniformLocation("overlayColor");
        GLES20.glUniform4fv(overlayLocation, 1, new float[]{overlayColor.red, overlayColor.green, overlayColor.blue, overlayColor.alpha}, 0);
    }


}
