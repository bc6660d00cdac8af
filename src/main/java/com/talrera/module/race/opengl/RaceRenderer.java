/*
 * Draws three textured quads in lanes with a GLES 2.0 program and moves them from start to finish
 * according to elapsed time. The UI thread calls setRaceResult, reset and setAnimationListener,
 * while the GL thread reads the volatile fields in onDrawFrame. Each frame works out every
 * animal's progress from the time since setRaceResult and from its place in the result. The first
 * frame past the full race time posts onAnimationEnd once. onSurfaceCreated builds the program and
 * textures before any drawing, and onSurfaceChanged sets a projection that matches the aspect
 * ratio.
 */
package com.talrera.module.race.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.talrera.bean.RaceResult;
import com.talrera.module.race.opengl.program.PositionTextureProgram;
import com.talrera.voicebroadcast.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the race: shark, dolphin and turtle (items 1, 2, 3) swim from left to right in their own
 * lanes. Before a result they wait at the start; after setRaceResult they race so that they reach
 * the finish in the result's order (getRetArray, winner first), and when the last one is in the
 * listener's onAnimationEnd runs on the main thread.
 */
public class RaceRenderer implements GLSurfaceView.Renderer {

    /** Time for the winner to reach the finish; each later place takes FINISH_GAP_MS longer. */
    private static final long WINNER_MS = 6000;
    /**
     * With three animals the places finish at 6000, 6800 and 7600 ms.
     */
    private static final long FINISH_GAP_MS = 800;
    /**
     * Extra wait after the last animal finishes, before the end callback is posted.
     */
    private static final long END_PAUSE_MS = 500;
    /**
     * The index fixes both the item id and the lane: index i is item i + 1 and is drawn at y = 0.6
     * - 0.6 * i.
     */
    private static final int[] ANIMALS = {R.drawable.shark, R.drawable.haitun, R.drawable.haigui};

    /** A unit quad as x, y, s, t per vertex, drawn as a triangle strip. */
    private static final float[] QUAD = {
            -0.5f, -0.5f, 0f, 1f,
            0.5f, -0.5f, 1f, 1f,
            -0.5f, 0.5f, 0f, 0f,
            0.5f, 0.5f, 1f, 0f,
    };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A direct buffer in native byte order, because glVertexAttribPointer reads this client memory
     * as it is.
     */
    private final FloatBuffer quad;
    private final float[] projection = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    private final int[] textures = new int[ANIMALS.length];
    private PositionTextureProgram program;
    /**
     * Half the visible width in world units, where the height spans -1 to 1; it stays 1 until the
     * surface size is known.
     */
    private float halfWidth = 1f;

    /**
     * These fields are written on the UI thread and read on the GL thread, so volatile makes each
     * new value visible to the next frame.
     */
    private volatile Animation.AnimationListener animationListener;
    private volatile RaceResult raceResult;
    private volatile long startTime;
    /**
     * Makes sure the end callback is posted at most once for each result.
     */
    private volatile boolean endPosted;

    public RaceRenderer(Context context) {
        // Keeps the application context, so the renderer holds no reference to an Activity.
        this.context = context.getApplicationContext();
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /** Back to the start line, waiting for the next result. */
    public void reset() {
        raceResult = null;
        endPosted = false;
    }

    public void setRaceResult(RaceResult result) {
        // startTime is written before the volatile raceResult, so a GL frame that sees the new
        // result also sees its start time.
        startTime = SystemClock.uptimeMillis();
        endPosted = false;
        raceResult = result;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.10f, 0.45f, 0.75f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        program = new PositionTextureProgram(context);
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int i = 0; i < ANIMALS.length; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ANIMALS[i]);
            // If the drawable cannot be decoded, its texture stays without an image and that
            // animal draws blank.
            if (bitmap != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // texImage2D has already copied the pixels into GL, so the bitmap memory is freed
                // right away.
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // x spans -w/h to w/h against y from -1 to 1, so quads stay square; for example, 1080x540
        // gives halfWidth 2.
        halfWidth = height == 0 ? 1f : (float) width / height;
        Matrix.orthoM(projection, 0, -halfWidth, halfWidth, -1f, 1f, -1f, 1f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Until the program has been built and linked, only the clear color is drawn.
        if (program == null || !program.isValid()) {
            return;
        }
        // The volatile field is read once, so the whole frame uses one result even if the UI
        // thread changes it meanwhile.
        RaceResult result = raceResult;
        long elapsed = result == null ? 0 : SystemClock.uptimeMillis() - startTime;
        int[] order = result == null ? new int[0] : result.getRetArray();
        // The quad is 0.5 wide, so keeping centres 0.5 from each edge leaves a margin of 0.25 at
        // the start and at the finish.
        float size = 0.5f;
        float startX = -halfWidth + size;
        float finishX = halfWidth - size;

        program.use();
        for (int i = 0; i < ANIMALS.length; i++) {
            float progress = 0f;
            if (result != null) {
                // Item 2 in second place gives 6000 + 800 * 1 = 6800 ms.
                long finishMs = WINNER_MS + FINISH_GAP_MS * place(order, i + 1, ANIMALS.length);
                float t = Math.min(1f, (float) elapsed / finishMs);
                // Smoothstep 3t² - 2t³ eases in and out: t = 0.5 gives 0.5, and t = 1 gives 1,
                // where the animal holds at the finish.
                progress = t * t * (3f - 2f * t);
            }
            float x = startX + (finishX - startX) * progress;
            float y = 0.6f - i * 0.6f;
            Matrix.setIdentityM(model, 0);
            Matrix.translateM(model, 0, x, y, 0f);
            Matrix.scaleM(model, 0, size, size, 1f);
            // mvp = projection × model, so the scale applies first, then the translation, then the
            // projection.
            Matrix.multiplyMM(mvp, 0, projection, 0, model, 0);
            program.setUniforms(mvp, textures[i]);
            quad.position(0);
            // Stride 16 bytes is 4 floats per vertex: x, y start at float 0, and s, t start at
            // float 2.
            GLES20.glVertexAttribPointer(program.getPositionLocation(), 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(program.getPositionLocation());
            quad.position(2);
            GLES20.glVertexAttribPointer(program.getTextureCoordLocation(), 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(program.getTextureCoordLocation());
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        // 6000 + 800 * 2 + 500 = 8100 ms for three animals.
        long raceMs = WINNER_MS + FINISH_GAP_MS * (ANIMALS.length - 1) + END_PAUSE_MS;
        if (result != null && !endPosted && elapsed >= raceMs) {
            endPosted = true;
            Animation.AnimationListener listener = animationListener;
            if (listener != null) {
                // onAnimationEnd receives null as the Animation, so a listener must not use that
                // argument.
                mainHandler.post(() -> listener.onAnimationEnd(null));
            }
        }
    }

    /** 0 for the winner; an item missing from the result comes last. */
    private static int place(int[] order, int itemId, int count) {
        for (int i = 0; i < order.length; i++) {
            if (order[i] == itemId) return i;
        }
        return count - 1;
    }
}
