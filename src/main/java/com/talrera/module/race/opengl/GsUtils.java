/*
 * Turns two raw GLSL resources into a linked GLES 2.0 program. readRaw loads each source as UTF-8
 * text, compile makes a shader from it, and buildProgram attaches and links the two shaders. Any
 * failure along the way yields 0. Compile and link errors also write the GL info log to the debug
 * log.
 */
package com.talrera.module.race.opengl;

import android.content.Context;
import android.opengl.GLES20;

import com.talrera.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds GL programs from GLSL sources kept in res/raw. Must run on the GL thread.
 */
public class GsUtils {

    /** The linked program, or 0 when a shader does not compile or the program does not link. */
    public static int buildProgram(Context context, int vertexResId, int fragmentResId) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, readRaw(context, vertexResId));
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentResId));
        // If either shader failed, no program is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Status 0 means the link failed; the program is deleted so its GL name is released.
        if (status[0] == 0) {
            LogUtils.debug("GsUtils link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compile(int type, String source) {
        if (source == null) {
            return 0;
        }
        // glCreateShader returns 0 when it cannot make a shader, and that becomes the caller's
        // failure value.
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtils.debug("GsUtils compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static String readRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, and the loop stops on any result that is
            // not positive.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoding once, after all the bytes are gathered, keeps a multi-byte UTF-8 character
            // intact when it is split across two 1024-byte reads.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A read error yields null, which compile turns into 0.
            return null;
        }
    }
}
