/*
 * Builds a GLES 2 program for one image effect and records where its inputs live. The constructor
 * pairs a vertex shader written here with a fragment shader read from the asset name plus .glsl.
 * It then looks up the shared attribute and uniform locations. Subclasses look up their own
 * uniforms after super returns and upload values in applyUniforms. Every lookup calls GL, so
 * instances must be created where a GL context is current.
 */
package com.renroza.effects;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.gl.util.AssetUtils;
import com.gl.util.GlUtils;

public abstract class ShaderProgram {

    public final static String POSITION_ATTRIBUTE = "in_pos";

    public final static String NORMAL_ATTRIBUTE = "in_normal";

    public final static String COLOR_ATTRIBUTE = "in_color";

    public final static String TEXCOORD_ATTRIBUTE = "in_texCoord";

    public final static String MVP_UNIFORM = "mvp";

    public final static String U_TEXTURE_UNIFORM = "u_texture";

    public final static String INTENSITY_UNIFORM = "intensity";

    public final static String MATRIX_UNIFORM = "colorMatrix";

    public final static String MYVALUE_UNIFORM = "myValue";

    private final String logTag = "ShaderProgram";

    private final boolean enabled = true;

    private final int flags = 0;

    private final int handle = -1;

    boolean usesUniforms = false;

    /**
     * -1 is the value GL returns for a name it cannot find, so these stay -1 until the constructor
     * finds them.
     */
    public int posLocation = -1;

    public int colorLocation = -1;

    public int unusedLocation = -1;

    public int texCoordLocation = -1;

    public int mvpLocation = -1;
    public int myValueLocation = -1;

    public int textureLocation = -1;
    public int programHandle;
    Context context = null;

    public ShaderProgram(Context ctx, String name) {
        this.context = ctx;
        // The vertex shader copies color and texture coordinates to varyings for the fragment
        // shader and places each vertex by the mvp matrix.
        programHandle = GlUtils.createProgram("attribute vec4 " + POSITION_ATTRIBUTE + ";\n" +
                        "attribute vec4 " + COLOR_ATTRIBUTE + ";\n" +
                        "attribute vec2 " + TEXCOORD_ATTRIBUTE + ";\n" +
                        "uniform mat4 " + MVP_UNIFORM + ";\n" +
                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        " v_color = " + COLOR_ATTRIBUTE + ";\n" +
                        " v_texCoords = " + TEXCOORD_ATTRIBUTE + ";\n" +
                        " gl_Position = " + MVP_UNIFORM + " * " + POSITION_ATTRIBUTE + ";\n" +
                        "}\n",
                AssetUtils.readAsset(ctx, name + ".glsl"),
                new String[]{POSITION_ATTRIBUTE, TEXCOORD_ATTRIBUTE});
        // A name missing from the linked program gives -1, which is logged as an error but not
        // thrown, so construction carries on with that input unset.
        posLocation = getAttribLocation(POSITION_ATTRIBUTE);
        logAttribLookup(posLocation, POSITION_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        colorLocation = getAttribLocation(COLOR_ATTRIBUTE);
        logAttribLookup(colorLocation, COLOR_ATTRIBUTE);
        GlUtils.checkGlError("atrib");
        texCoordLocation = getAttribLocation(TEXCOORD_ATTRIBUTE);
        logAttribLookup(texCoordLocation, TEXCOORD_ATTRIBUTE);

        mvpLocation = getUniformLocation(MVP_UNIFORM);
        logAttribLookup(mvpLocation, MVP_UNIFORM);
        textureLocation = getUniformLocation(U_TEXTURE_UNIFORM);
        logAttribLookup(textureLocation, U_TEXTURE_UNIFORM);
        // myValueLocation is looked up without a log line.
        myValueLocation = getUniformLocation(MYVALUE_UNIFORM);

    }

    public abstract void applyUniforms();

    private static void logAttribLookup(int location, String name) {
        if (location == -1) Log.e("ShaderProgram", "Attrib not found " + name);
        else Log.i("ShaderProgram", name + "--->" + location);
    }

    private int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(programHandle, name);
    }

    /**
     * Public and final so subclass constructors can call it after super has set programHandle.
     */
    public final int getUniformLocation(String name) {
        return GLES20.glGetUniformLocation(programHandle, name);
    }
}
