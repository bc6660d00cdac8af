/*
 * Shows one medal in a dialog. The medal arrives as JSON in the fragment arguments and is parsed
 * in onCreate, and onViewCreated then fills the title, icon, condition, progress line and action
 * button from its fields. Medals with status 2 or more show the full-colour icon with a rotating
 * light behind it, and the rest show a grey icon. The button's meaning is held in buttonState:
 * values 1 to 3 go to the OnActionListener, while 0 opens an in-app link picked by medal type.
 * playLightAnimation lets the caller fade the icon to full colour and start the light effects.
 */
package com.talrera.module.medal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrera.bean.MedalInfo;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.FrameAnimiImage;
import com.talrera.voicebroadcast.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MedalDialog extends ExposedDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_lights)
    ImageView ivLights;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.base)
    View base;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.fa_flush)
    FrameAnimiImage faFlush;

    /**
     * Set in onViewCreated: 3 when the medal is worn, 2 for status 2 or more, 1 for status 1, and
     * otherwise left at 0, which means the button opens jumpUrl.
     */
    private int buttonState = 0;
    private OnActionListener listener;
    private MedalInfo medalInfo;
    private String jumpUrl;
    /**
     * It is kept so that a new rotation or onDestroyView can cancel the one already running,
     * because it repeats forever.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * Returns this so the call can be chained onto newInstance. The listener is not stored in the
     * arguments, so a recreated dialog has none until it is set again, and until then clicks in
     * states above 0 do nothing.
     */
    public MedalDialog setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * medalInfo must be non-null, since onViewCreated reads it at once. It travels in the
     * arguments, so a dialog that the system recreates shows the same medal.
     */
    public static MedalDialog newInstance(MedalInfo medalInfo) {
        Bundle args = new Bundle();
        MedalDialog fragment = new MedalDialog();
        args.putString("medalInfo", new Gson().toJson(medalInfo));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, so the dialog has to be built through
        // newInstance.
        medalInfo = new Gson().fromJson(getArguments().getString("medalInfo"), MedalInfo.class);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medal, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //弹窗标题
        tvTitle.setText(medalInfo.medalName);

        if (medalInfo.status >= 2) {
            ivLights.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(this.ivIcon, medalInfo.lightImg);
            startLightRotation();
        } else {
            String uri;
            // Values that already start with http are used as they are, and other values get the
            // app's image base prefixed.
            if (medalInfo.lightImg.startsWith("http")) {
                uri = medalInfo.lightImg;
            } else {
                uri = App.LOADIMAGE_URL + medalInfo.lightImg;
            }
            // The grey look comes from a colour matrix with saturation 0. The filter is set only
            // in onLoadingComplete, so an image that fails to load gets no filter.
            ImageLoader.getInstance().displayImage(uri, ivIcon, ImageUtil.options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ivIcon.setImageBitmap(loadedImage);
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                    ivIcon.setColorFilter(colorFilter);
                }
            });
        }

        tvCondition.setText(medalInfo.medalDesc);

        //已经获得的勋章
        if (medalInfo.lightTime > 0) {
            String time = TransitionTime.formartMedalGetTime(medalInfo.lightTime);
            tvProgress.setText(time + "获得");
        } else {
            //未被点亮的勋章
            tvProgress.setTextColor(Color.parseColor("#FF5E00"));
            // The medal_progress string is filled with the user's current value and the target
            // value, in orange.
            tvProgress.setText(getString(R.string.medal_progress, medalInfo.userMedalValue, medalInfo.medalValue));
        }

        //按钮
        if (medalInfo.wear > 0) {
            buttonState = 3;
            tvButton.setBackgroundResource(R.drawable.sp_cancle_peidai);
            tvButton.setTextColor(Color.parseColor("#FF5E00"));
            tvButton.setText("取消佩戴");
        } else if (medalInfo.status >= 2) {
            //已获得
            buttonState = 2;
            tvButton.setText("佩戴");

        } else if (medalInfo.status == 1) {
            //可点亮
            buttonState = 1;
            tvButton.setText("点亮勋章");
        } else {
            updateButtonForMedalType();
        }
    }

    private void startLightRotation() {
        ivLights.setVisibility(View.VISIBLE);
        // Cancelling first stops two animators from spinning the same view, which would happen if
        // playLightAnimation ran after the earned branch had already started one.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = ObjectAnimator.ofFloat(ivLights, View.ROTATION, 0, 360);
        // The light makes one full turn every 5000 ms without end, and the linear interpolator
        // keeps the speed even instead of easing at each turn.
        rotationAnimator.setDuration(5000).setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // The animator is cancelled before the views go, so the endless rotation no longer drives
        // a view that is being destroyed.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        super.onDestroyView();
    }


    private void updateButtonForMedalType() {
        jumpUrl = "app://";
        String text = "";
        switch (medalInfo.medalType) {
            case "gold":
                text = "去充值";
                jumpUrl += "myWallet";
                break;
            case "doll":
            case "master":
                jumpUrl += "jump_dollpage";
                text = "抓娃娃";
                break;
            case "score":
                text = "去兑换";
                jumpUrl += "mydolls";
                break;
            case "invite":
            case "bole":
                text = "去邀请";
                jumpUrl += "invitePage";
                break;
        }

        tvButton.setText(text);
    }


    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // In state 0 the dialog handles the click itself and closes. Other states are passed to
        // the listener, and the dialog stays open.
        if (buttonState == 0) {
            APPUtils.dealUrl(getContext(), jumpUrl);
            dismissAllowingStateLoss();
        } else if (listener != null) {
            listener.onButtonAction(buttonState);
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void playLightAnimation() {
        // The button stays disabled after this, and nothing in this class turns it back on.
        tvButton.setEnabled(false);
        ObjectAnimator colorAnimator = ObjectAnimator.ofFloat(ivIcon, "light", 0, 1);
        // The animated value goes from 0 to 1 and is applied here as the saturation of a new
        // filter on each frame, so at 0.5 the icon is half saturated and at 1 it is in full
        // colour.
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(value);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
                ivIcon.setColorFilter(colorFilter);
            }
        });
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the icon reaches full colour, the rotating light and the frame animation
                // start together.
                startLightRotation();
                faFlush.play();
            }
        });
        colorAnimator.setDuration(1000);
        colorAnimator.start();

    }

    public interface OnActionListener {
        void onButtonAction(int status);
    }
}
