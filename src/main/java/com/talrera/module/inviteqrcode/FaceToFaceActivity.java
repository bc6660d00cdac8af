/*
 * Shows the face-to-face invitation screen: the reward amounts from the starting intent and a QR
 * code built from a stored invitation string. When the account has an avatar, the QR is drawn only
 * after the avatar image loads, and the image is passed to QrCodeUtil; if the load fails, the QR
 * is drawn without it. When both preference keys are empty, no QR code is drawn.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.QrCodeUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FaceToFaceActivity extends BaseActivity {


    @BindView(R.id.qr)
    ImageView qr;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_point_count)
    TextView tvPointCount;

    /**
     * Puts the reward amounts into the "coin" and "point" extras read in initData, and each one
     * defaults to 0 there.
     */
    public static void startFaceToFace(Context context, int coin, int point) {
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.face_toface;
    }

    @Override
    protected void initData() {

        int coin = getIntent().getIntExtra("coin", 0);
        int point = getIntent().getIntExtra("point", 0);
        // Both counts are shown when each is positive, and only the coin part when points are 0 or
        // less. Every other case shows only the points part, including coin 0 and point 0.
        if (coin > 0 && point > 0) {
            tvGold.setText(coin + "金币");
            tvPointCount.setText(point + "积分");
        } else if (coin > 0) {
            tvGold.setText(coin + "金币");
            hideView(ivPlus, ivPoint, tvPointCount);
        } else {
            hideView(ivPlus, ivCoin, tvGold);
            tvPointCount.setText(point + "积分");
        }

        // The "ivt_qrcd" preference takes priority, and "inviteqrcode_noid" is read only when the
        // first is empty or absent. Both reads default to an empty string.
        String tempQRcode = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");
        if (TextUtils.isEmpty(tempQRcode)) {
            tempQRcode = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }
        if (!TextUtils.isEmpty(tempQRcode)) {
            // Copied into a final local so the Runnable and the image listener can capture it.
            final String qrContent = tempQRcode;
            // wait for layout so the QR code can be sized to the view
            qr.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        // A relative avatar path gets App.LOADIMAGE_URL prepended, while a value
                        // starting with "http" is used unchanged. For example, "/u/1.png" becomes
                        // App.LOADIMAGE_URL followed by "/u/1.png".
                        String avatar = App.myAccount.data.avatar.startsWith("http") ? App.myAccount.data.avatar : (App.LOADIMAGE_URL + App.myAccount.data.avatar);
                        ImageLoader.getInstance().loadImage(avatar, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Uses the same size and the same 0.3f argument as the other two
                                // createQrCode calls; only the avatar bitmap differs.
                                Bitmap bitmap = QrCodeUtil.createQrCode(qrContent, qr.getWidth(), qr.getHeight(),
                                        loadedImage, 0.3f);
                                qr.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // A failed avatar load still produces a QR code, with null passed
                                // in place of the avatar.
                                qr.setImageBitmap(QrCodeUtil.createQrCode(qrContent, qr.getWidth(), qr.getHeight(), null, 0.3f));
                            }
                        });
                    } else {
                        // With no avatar set, no image load is started and the QR code is drawn at
                        // once.
                        Bitmap bitmap = QrCodeUtil.createQrCode(qrContent, qr.getWidth(), qr.getHeight(), null, 0.3f);
                        qr.setImageBitmap(bitmap);
                    }
                }
            });
        }

    }
}
