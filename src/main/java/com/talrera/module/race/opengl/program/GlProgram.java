/*
 * Wraps the GL program id built from a vertex and a fragment shader resource, treating id 0 as a
 * failed build that use() skips and isValid() reports.
 */
package com.talrera.module.race.opengl.program;

import android.content.Context;
import android.opengl.GLES30;

import com.talrera.module.race.opengl.GsUtils;

public class GlProgram {

    protected int programId;

    public GlProgram(Context context, int vShaderResId, int fShaderResId) {
        programId = GsUtils.buildProgram(context, vShaderResId, fShaderResId);
    }

    public void use() {
        if (programId != 0)
            GLES30.glUseProgram(programId);
    }

    public boolean isValid() {
        return programId != 0;
    }
}
