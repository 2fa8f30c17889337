/*
 * Effect from effect/oldish that sends sensitivity, 0.7 by default, to its uniform in
 * applyUniforms; the location is looked up once in the constructor.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;

public final class OldishEffect extends ShaderProgram {

    float minValue = 0.1f;
    float maxValue = 1.0f;
    float sensitivity = 0.7f;
    String sensitivityUniformName = "sensitivity";
    int sensitivityLocation;

    public OldishEffect(Context ctx)

    {
        super(ctx, "effect/oldish");
        usesUniforms = true;
        if (usesUniforms) {

            sensitivityLocation = getUniformLocation(sensitivityUniformName);

        }

    }

    @Override
    public final void applyUniforms() {
        GLES20.glUniform1f(sensitivityLocation, sensitivity);
    }


}
