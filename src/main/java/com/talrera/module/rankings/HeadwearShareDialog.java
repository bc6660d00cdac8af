package com.talrera.module.rankings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.module.app.App;
import com.talrera.util.QrCodeUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The share card of a won rank headwear: the user's avatar and name with the invite QR code, and the
 * share targets. WeChat targets are laid out only; Weibo and QQ have no SDK in this build.
 */
public class HeadwearShareDialog extends DialogFragment {

    ConstraintLayout llWxPengyouquan;
    ConstraintLayout llWxHaoyou;
    ConstraintLayout llSinaWeibo;
    ConstraintLayout llQq;
    ImageView rankShareAvatar;
    ImageView rankShareAvatarBorder;
    TextView rankShareCatchWeek;
    TextView rankShareCatchOne;
    TextView rankShareName;
    TextView rankTimeUp;
    TextView rankTimeDown;
    TextView rankShareRank;
    ImageView rankOneImg;
    ImageView rankImgTwo1;
    ImageView rankImgTwo2;
    RecyclerView rankRcyc;
    ImageView ivCode;
    ImageView rankShareBackBtn;
    ImageView headwearshareImg;
    RelativeLayout rankShareRoot;
    LinearLayout llTwo;

    private Unbinder unbinder;

    public static HeadwearShareDialog newInstance() {
        return new HeadwearShareDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_headwear_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rankShareBackBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        if (App.myAccount != null && App.myAccount.data != null) {
            rankShareName.setText(App.myAccount.data.nick);
            if (!TextUtils.isEmpty(App.myAccount.data.avatar)) ImageUtil.loadImg(rankShareAvatar, App.myAccount.data.avatar);
        }
        String qr = (String) SPUtils.get(getContext(), "ivt_qrcd", "");
        if (!TextUtils.isEmpty(qr)) {
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            ivCode.setImageBitmap(QrCodeUtil.createQrBitmap(qr, size, size, null, 0f));
        }
    }

    public void onViewClicked(View view) {
        // No Weibo or QQ SDK is part of this build.
        ToastUtil.showToast(getContext(), "未安装该应用");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
