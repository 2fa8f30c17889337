/*
 * Vignette effect from effect/sky_blue_vignette; vignetteEnd, 0.9 by default, goes to the
 * vignetteEnd_new uniform found once in the constructor.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class SkyBlueVignetteEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float vignetteEnd = 0.9f;
    String vignetteEndUniformName = "vignetteEnd_new";
    int vignetteEndLocation;

    public SkyBlueVignetteEffect(Context ctx)

    {
        super(ctx, "effect/sky_blue_vignette");
        usesUniforms = true;
        if (usesUniforms) {

            vignetteEndLocation = getUniformLocation(vignetteEndUniformName);

        }

    }

    @Override
    public final void applyUniforms() {
        // Written to the program in use, which must be this one.
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd);
    }


}
