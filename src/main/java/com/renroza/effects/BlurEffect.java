/*
 * Blur effect from the effect/blur shader; the constructor looks up blur_value once, and
 * applyUniforms sends radius, 3 by default, into it.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class BlurEffect extends ShaderProgram {

    float minRadius = 0;
    float maxRadius = 10;
    float radius = 3;

    String blurUniformName = "blur_value";
    int blurLocation;

    public BlurEffect(Context ctx)

    {
        super(ctx, "effect/blur");
        usesUniforms = true;
        if (usesUniforms) {

            System.out.println("onInit = " + radius);
            blurLocation = getUniformLocation(blurUniformName);


        }

    }

    @Override
    public final void applyUniforms() {
        System.out.println("getUniformValues = " + radius);
        // glUniform1f writes to the program in use, so this program must be bound first.
        GLES20.glUniform1f(blurLocation, radius);
    }


}
