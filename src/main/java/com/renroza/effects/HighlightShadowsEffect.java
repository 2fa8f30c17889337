/*
 * Highlight and shadow effect from effect/high_light_shadows; the constructor finds both uniforms
 * once, and applyUniforms sends shadows 0.55 and highlights 1.0.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class HighlightShadowsEffect extends ShaderProgram {

    float minShadow = 0.1f;
    float maxShadow = 1.0f;
    float shadowsAmount = 0.55f;
    float highlightsAmount = 1.0f;

    String shadowsUniformName = "shadows", highlightsUniformName = "highlights";
    int shadowsLocation, highlightsLocation;


    public HighlightShadowsEffect(Context ctx)

    {
        super(ctx, "effect/high_light_shadows");
        usesUniforms = true;
        if (usesUniforms) {

            shadowsLocation = getUniformLocation(shadowsUniformName);
            highlightsLocation = getUniformLocation(highlightsUniformName);

        }

    }

    @Override
    public final void applyUniforms() {
        // Both uniforms are written to the program in use, so this program must be bound before
        // the call.
        GLES20.glUniform1f(shadowsLocation, shadowsAmount);
        GLES20.glUniform1f(highlightsLocation, highlightsAmount);
    }


}
