/*
 * Builds an off-screen invite card and shows it in a share dialog. createInviteView inflates a
 * layout chosen by share type and measures it at screen width. It fills in the invite code,
 * nickname and avatar from the logged-in account. On the UI thread it then draws a QR code for a
 * URL read from SPUtils, with the avatar in the middle when one loads, and calls
 * QrCallback.onReady. showShareDialog turns an already laid-out view into a bitmap at most 750
 * pixels wide and gives it to ShareDialog. The QR image is set after createInviteView returns, so
 * the view should be captured only after onReady.
 */
package com.talrera.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Random;

public class InviteShareHelper {

    /**
     * One instance is created when the class loads; the helper keeps no per-call state, so callers
     * can share it.
     */
    private static InviteShareHelper instance = new InviteShareHelper();

    public static InviteShareHelper getInstance() {
        return instance;
    }

    /**
     * Returns null when layoutRes is empty. Otherwise it returns the view at once and sets the QR
     * image later. A sizeRate of 0 becomes 0.4, which is passed as the last argument of
     * QrCodeUtil.createQrBitmap together with the avatar bitmap.
     */
    public View createInviteView(final Activity activity, String shareTypes, float sizeRate, int[] layoutRes, final QrCallback callback) {

        LayoutInflater inflaater;
        View v;
        boolean isDefault = false;
        float rate = sizeRate;
        if (sizeRate == 0.0f) rate = 0.4f;//默认值

        if (layoutRes.length == 0)
            return null;
        inflaater = LayoutInflater.from(activity);
        // These four types pick a random entry from layoutRes; with three layouts the index is 0,
        // 1 or 2. isDefault stays false, so the invite code is shown.
        if (TextUtils.equals(shareTypes, "invite") || TextUtils.equals(shareTypes, "wawa_details") || TextUtils.equals(shareTypes, "wawa") || TextUtils.equals(shareTypes, "invite_local")) {
            v = inflaater.inflate(layoutRes[new Random().nextInt(layoutRes.length)], null, false);
            isDefault = false;
        } else if (TextUtils.equals(shareTypes, "wordcup") || TextUtils.equals(shareTypes, "others")) {//其他分享
            v = inflaater.inflate(layoutRes[new Random().nextInt(layoutRes.length)], null, false);
            // For these generic shares isDefault is true, which keeps the invite code off the
            // card.
            isDefault = true;
        } else {
            // Any other type ignores layoutRes and uses the fixed act_invity_hm layout; the
            // content view is passed only to supply layout params.
            v = inflaater.inflate(R.layout.act_invity_hm, (ViewGroup) activity.findViewById(android.R.id.content), false);
            isDefault = false;
        }


        try {
            // The view is never attached to a window, so it has to be measured and laid out by
            // hand. Width is exactly the screen width and height is whatever the content needs.
            // After this, getWidth and getHeight are valid for sizing the QR code and for
            // capturing the view later.
            v.measure(View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(App.mContext),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The account id is part of the SPUtils keys for the per-user invite code and the local QR
        // URL.
        String id = (App.myAccount != null && App.myAccount.data != null) ? App.myAccount.data.user_id : "";
        String code = (String) SPUtils.get(App.mContext, "ivt_cd_" + id, "");
        String qrCodeUrl;
        // invite and others prefer the stored ivt_qrcd URL and fall back to inviteqrcode_noid.
        // invite_local reads a per-user key. Every other type reads inviteqrcode_noid.
        if (TextUtils.equals(shareTypes, "invite") || TextUtils.equals(shareTypes, "others")) {
            qrCodeUrl = (String) SPUtils.get(App.mContext, "ivt_qrcd", "");

            if (TextUtils.isEmpty(qrCodeUrl)) {
                qrCodeUrl = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
            }
        } else if (TextUtils.equals(shareTypes, "invite_local")) {
            qrCodeUrl = (String) SPUtils.get(App.mContext, "invite_qrCode_local_" + id, "");
        } else {
            qrCodeUrl = (String) SPUtils.get(App.mContext, "inviteqrcode_noid", "");
        }

        //分享的时候需要用到的信息
        try {
            // Any exception while filling in account fields is caught and printed, so the card is
            // still returned.
            if (App.myAccount.data != null) {
                TextView tvCode = v.findViewById(R.id.tv_qrcode);
                ImageView avatar = v.findViewById(R.id.share_avatar);

                if (!TextUtils.isEmpty(code) && !isDefault) {
                    if (tvCode != null) {
                        tvCode.setText(App.mContext.getString(R.string.invite_code, code));
                    }
                }
                TextView tvNick = v.findViewById(R.id.tv_nick);
                if (tvNick != null) {
                    if (TextUtils.equals(shareTypes, "invite") ||
                            TextUtils.equals(shareTypes, "wawa_details") ||
                            TextUtils.equals(shareTypes, "wawa") ||
                            TextUtils.equals(shareTypes, "invite_local")) {
                        if (!TextUtils.isEmpty(App.myAccount.data.nick)) {
                            tvNick.setText(App.myAccount.data.nick);
                        }
                    } else {

                        if (!TextUtils.isEmpty(App.myAccount.data.nick)) {
                            tvNick.setText(App.myAccount.data.nick);
                        }
                    }
                }
                if (avatar != null) {
                    ImageUtil.loadImg(avatar, App.myAccount.data.avatar);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        LogService.writeLog(App.mContext, "分享的二维码地址：" + qrCodeUrl);
        final float finalRate = rate;
        final ImageView qrView = v.findViewById(R.id.iv_qrcode);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            final String finalUrl = qrCodeUrl;

            // Posted to the UI thread because it sets an ImageView and reads the view's laid-out
            // size.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(App.myAccount.data.avatar)) {
                        // An avatar value that starts with "http" is used as is; any other value
                        // is appended to App.LOADIMAGE_URL.
                        final String url = App.myAccount.data.avatar.startsWith("http") ? App.myAccount.data.avatar : App.LOADIMAGE_URL + App.myAccount.data.avatar;
                        ImageLoader.getInstance().loadImage(url, ImageUtil.options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The QR code is drawn at the ImageView's laid-out size with the
                                // loaded avatar and the chosen rate.
                                Bitmap bitmap = QrCodeUtil.createQrBitmap(finalUrl, qrView.getWidth(), qrView.getHeight(), loadedImage, finalRate);
                                qrView.setImageBitmap(bitmap);
                                LogService.writeLog(App.mContext, "分享的二维码生成完毕");
                                //处理生成结束后的回调
                                if (callback != null) callback.onReady();
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // If the avatar fails to load, a plain QR code is drawn instead
                                // and onReady is still called.
                                setQrCode(finalUrl, qrView);
                                LogService.writeLog(App.mContext, "分享的二维码生成失败");
                                if (callback != null) callback.onReady();
                            }
                        });
                    } else {
                        setQrCode(finalUrl, qrView);
                        if (callback != null) callback.onReady();
                    }
                }
            });


        } else {
            // With no URL the QR view keeps its inflated content, and onReady runs at once on the
            // calling thread.
            if (callback != null) callback.onReady();
        }
        return v;
    }

    /**
     * 弹出分享的dialog
     *
     * @param iconDatas
     * @param v
     * @param fragment
     * @param tag
     */
    public ShareDialog showShareDialog(androidx.lifecycle.LifecycleOwner fragment, List<String> iconDatas, View v, ShareBuilder shareBuilder, String tag) {

        // v must already be laid out; if v is null, the dialog is given a null bitmap.
        Bitmap bitmap = null;
        if (v != null) {
            int w = v.getWidth();
            int h = v.getHeight();
            // Width is capped at 750 and height scaled to keep the aspect ratio. A 1080x1920 view
            // gives 750 by 1920*750/1080 = 1333, drawn with a canvas scale of 750/1080 ≈ 0.694.
            // RGB_565 stores no alpha channel.
            w = Math.min(w, 750);
            bitmap = Bitmap.createBitmap(w, h * w / v.getWidth(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            float scale = 1.0f;
            if (w != v.getWidth())
                scale = (float) w / (float) v.getWidth();
            canvas.scale(scale, scale);
            v.draw(canvas);
        }

        ShareDialog dialog;
        dialog = ShareDialog.newInstance(bitmap, iconDatas, shareBuilder, tag);
        // A BaseActivity shows the dialog through its own fragment manager and a Fragment through
        // its child manager. Any other LifecycleOwner gets back a dialog that was created but
        // never shown.
        if (fragment instanceof BaseActivity) {
            dialog.showAllowingLoss(((BaseActivity) fragment).getSupportFragmentManager(), null);
        } else if (fragment instanceof Fragment) {
            dialog.showAllowingLoss(((Fragment) fragment).getChildFragmentManager(), null);
        }
        return dialog;
    }

    public void setQrCode(String url, ImageView qrView) {
        // Draws a plain QR code with no center image at the view's current size, using the same
        // 0.4 rate as createInviteView's default.
        Bitmap bitmap = QrCodeUtil.createQrBitmap(url, qrView.getWidth(), qrView.getHeight(), null, 0.4f);

        qrView.setImageBitmap(bitmap);
    }

    /**
     * Called after the QR image is set, or right away when there is no QR URL.
     */
    public interface QrCallback {
        void onReady();
    }
}
