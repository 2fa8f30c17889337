/*
 * Effect from effect/pixelete with no uniforms of its own, so applyUniforms is empty and only the
 * base inputs apply.
 */
package com.renroza.effects;

import android.content.Context;

public final class PixeleteEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float intensity = 1.0f;

    String intensityUniformName = "intensity";

    public PixeleteEffect(Context ctx)

    {
        super(ctx, "effect/pixelete");

        usesUniforms = false;

    }

    @Override
    public final void applyUniforms() {


    }


}
