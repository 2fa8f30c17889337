/*
 * Vignette effect from effect/vignette2; the constructor finds vignetteEnd_shadow once, and
 * applyUniforms sends vignetteEnd, 0.8 by default, into it.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class VignetteEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float vignetteEnd = 0.8f;
    String vignetteEndUniformName = "vignetteEnd_shadow";
    int vignetteEndLocation;

    public VignetteEffect(Context ctx)

    {
        super(ctx, "effect/vignette2");

        usesUniforms = true;
        if (usesUniforms) {


            vignetteEndLocation = getUniformLocation(vignetteEndUniformName);


        }

    }

    @Override
    public final void applyUniforms() {
        // Written to the program in use, so this program must be bound first.
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd);
    }


}
