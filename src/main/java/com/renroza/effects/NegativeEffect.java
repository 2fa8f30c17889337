/*
 * Negative effect from effect/negative with no uniforms of its own; applyUniforms does nothing, so
 * only the base inputs are set.
 */
package com.renroza.effects;

import android.content.Context;

public final class NegativeEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float intensity = 1.0f;

    String intensityUniformName = "intensity";

    public NegativeEffect(Context ctx)

    {
        super(ctx, "effect/negative");

        usesUniforms = false;

    }

    @Override
    public final void applyUniforms() {


    }


}
