/*
 * Exposure effect from effect/exposure; applyUniforms sends exposure, 0.6 by default, to the
 * uniform found once in the constructor.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class ExposureEffect extends ShaderProgram {

    float minExposure = 0.1f;
    float maxExposure = 1.0f;
    float exposure = 0.6f;

    String exposureUniformName = "exposure";
    int exposureLocation;


    public ExposureEffect(Context ctx)

    {
        super(ctx, "effect/exposure");
        usesUniforms = true;
        if (usesUniforms) {


            exposureLocation = getUniformLocation(exposureUniformName);


        }

    }

    @Override
    public final void applyUniforms() {
        // Goes to the program in use, which must be this one.
        GLES20.glUniform1f(exposureLocation, exposure);
    }


}
