/*
 * Builds the shader program from the position_texture vertex and color_texture fragment resources,
 * then caches where its position and texture-coordinate attributes and its matrix and sampler
 * uniforms live. Callers read the attribute getters to attach vertex data and call setUniforms for
 * each draw. Uniform calls act on the current program, so use() has to run before setUniforms.
 */
package com.talrera.module.race.opengl.program;

import android.content.Context;
import android.opengl.GLES20;

import com.talrera.voicebroadcast.R;

public class PositionTextureProgram extends GlProgram {

    // Uniform 变量
    private int uMatrixLocation; // 变换矩阵
    private int uTextureLocation; // 纹理单元
    private int aPositionLocation; // 顶点属性 位置坐标
    private int aTextureCoordLocation; // 顶点属性 纹理坐标

    public PositionTextureProgram(Context context) {
        super(context, R.raw.position_texture, R.raw.color_texture);

        // Lookups are skipped on a failed build, which leaves every location at its default of 0.
        if (isValid()) {
            aPositionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
            aTextureCoordLocation = GLES20.glGetAttribLocation(programId, "a_TextureCoco");
            uMatrixLocation = GLES20.glGetUniformLocation(programId, "u_Matrix");
            uTextureLocation = GLES20.glGetUniformLocation(programId, "u_Texture");
        }
    }

    public void setUniforms(float[] matrix, int textureId) {
        // 把 4x4矩阵 传给uniform matrix 引用
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

        // 设置活动纹理单元 为 纹理单元0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // 绑定纹理对象 textureId 到这个纹理单元上，待绘制时，被着色器读取
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // 把选定的纹理单元，传给着色器
        GLES20.glUniform1i(uTextureLocation, 0);
    }

    public int getPositionLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordLocation() {
        return aTextureCoordLocation;
    }
}
