/*
 * Plays the race animation on an OpenGL ES 3 surface and hands the result to the hosting
 * OceanSportsActivity when it ends. onViewCreated sets up the GLSurfaceView and a RaceRenderer to
 * draw only on request. startRace must come after that: it stores the RaceResult, gives it to the
 * renderer and turns on continuous drawing. The renderer's animation-end callback then calls
 * showResultFragment with the stored result.
 */
package com.talrera.module.race;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrera.bean.RaceResult;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.module.race.opengl.RaceRenderer;
import com.talrera.voicebroadcast.R;

public class RaceFragment extends BaseDollFragment {

    GLSurfaceView glSurfaceView;
    private RaceRenderer renderer;
    private RaceResult   raceResult;
    /**
     * onAnimationEnd reads raceResult when it fires, so it shows whichever result startRace stored
     * last.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener(){
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ((OceanSportsActivity) getActivity()).showResultFragment(raceResult);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        glSurfaceView = (GLSurfaceView) view;

        // The client version must be set before setRenderer, because GLSurfaceView rejects the
        // call afterwards.
        glSurfaceView.setEGLContextClientVersion(3);

        renderer = new RaceRenderer(getContext());

        glSurfaceView.setRenderer(renderer);

        renderer.setAnimationListener(animationListener);

        // setRenderMode is valid only after setRenderer, and the surface stays idle here until
        // startRace turns on continuous drawing.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sport_race;
    }

    public void startRace(RaceResult raceResult) {
        this.raceResult = raceResult;

        renderer.reset();
        renderer.setAnimationListener(animationListener);
        renderer.setRaceResult(raceResult);

        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onResume() {
        super.onResume();
        glSurfaceView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        glSurfaceView.onPause();
    }
}
