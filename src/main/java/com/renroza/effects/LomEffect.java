/*
 * Effect from effect/lom that sends lomAmount, 0.75 by default, to lom_value each time
 * applyUniforms runs; the location is found once in the constructor.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class LomEffect extends ShaderProgram {

    float minValue = 0.5f;
    float maxValue = 2.0f;
    float lomAmount = 0.75f;
    String lomUniformName = "lom_value";
    int lomLocation;

    public LomEffect(Context ctx)

    {
        super(ctx, "effect/lom");
        usesUniforms = true;
        if (usesUniforms) {

            lomLocation = getUniformLocation(lomUniformName);

        }

    }

    @Override
    public final void applyUniforms() {
        GLES20.glUniform1f(lomLocation, lomAmount);
    }


}
