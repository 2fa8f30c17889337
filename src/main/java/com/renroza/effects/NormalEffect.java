/*
 * Effect from effect/normal with no uniforms of its own, so applyUniforms is empty and only the
 * base inputs apply.
 */
package com.renroza.effects;

import android.content.Context;

public final class NormalEffect extends ShaderProgram {


    float minValue = 0.1f;
    float maxValue = 1.0f;
    float intensity = 1.0f;

    String intensityUniformName = "intensity";

    public NormalEffect(Context ctx)

    {
        super(ctx, "effect/normal");

        usesUniforms = false;

    }

    @Override
    public final void applyUniforms() {


    }



}
