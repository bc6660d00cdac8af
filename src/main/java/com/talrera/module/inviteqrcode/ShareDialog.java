/*
 * Builds a share panel in code. newInstance puts the icon keys, the ShareBuilder as JSON, a tag
 * and an embedded flag in the arguments, and keeps the bitmap in a field. onCreate reads these
 * back and shows the panel as a dialog unless it is embedded. onCreateView adds the picture in
 * dialog mode, then one equal-width text button per key. Each button goes to onPlatformClicked,
 * which sends a WeChat request, opens the face-to-face page with the setter values, or toasts.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.google.gson.Gson;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.common.share.core.ShareManager;
import com.talrera.util.ShareBuilder;
import com.talrera.voicebroadcast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Share panel: the picture to share (if any) above one button per platform key
 * (weixin_friend = WeChat Moments, weixin = WeChat friend, qq, sina, face = face-to-face
 * invite). WeChat shares go through the WeChat SDK; QQ and Weibo have no SDK in this build.
 * It is a dialog, or a plain view when embedded in a page.
 */
public class ShareDialog extends ExposedDialogFragment {

    /**
     * Kept in a field, not the arguments, so a fragment the system recreates has it null; the
     * panel then has no picture, and WeChat gets a web page instead of an image.
     */
    private Bitmap shareBmp;
    private List<String> icons;
    private ShareBuilder shareBuilder;
    /**
     * faceCoin and facePoint are passed to FaceToFaceActivity on the face key; they are plain
     * fields, zero unless set, and are not in the arguments.
     */
    private int faceCoin;
    private int facePoint;
    private boolean notDismiss;

    public static ShareDialog newInstance(Bitmap bitmap, List<String> icons, ShareBuilder builder, String tag) {
        return newInstance(bitmap, icons, builder, tag, false);
    }

    public static ShareDialog newInstance(Bitmap bitmap, List<String> icons, ShareBuilder builder, String tag, boolean embedded) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        dialog.shareBmp = bitmap;
        // The keys are copied into an ArrayList because Bundle stores string lists only as
        // ArrayList.
        args.putStringArrayList("icons", new ArrayList<>(icons));
        // The builder is stored as JSON and rebuilt as a new object in onCreate, so later changes
        // to the passed builder do not reach the dialog.
        args.putString("builder", new Gson().toJson(builder));
        args.putString("tag", tag);
        args.putBoolean("embedded", embedded);
        dialog.setArguments(args);
        return dialog;
    }

    public void setFaceCoin(int faceCoin) {
        this.faceCoin = faceCoin;
    }

    public void setFacePoint(int facePoint) {
        this.facePoint = facePoint;
    }

    /** true: a tap on a platform leaves the panel open. */
    public void setNotDissmiss(boolean notDismiss) {
        this.notDismiss = notDismiss;
    }

    public Bitmap getShareBmp() {
        return shareBmp;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        icons = args.getStringArrayList("icons");
        shareBuilder = new Gson().fromJson(args.getString("builder"), ShareBuilder.class);
        // Embedded mode turns off the dialog window so the fragment is used as a plain view;
        // getShowsDialog then also drops the picture and keeps clicks from dismissing.
        setShowsDialog(!args.getBoolean("embedded"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (shareBmp != null && getShowsDialog()) {
            ImageView picture = new ImageView(getContext());
            picture.setAdjustViewBounds(true);
            picture.setImageBitmap(shareBmp);
            // Height 0 with weight 1 lets the picture take the space left above the buttons.
            root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LinearLayout buttons = new LinearLayout(getContext());
        // 12 dp in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (String icon : icons) {
            TextView button = new TextView(getContext());
            button.setText(label(icon));
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(v -> onPlatformClicked(icon));
            // Width 0 with weight 1 splits the row equally, e.g. four keys give each button a
            // quarter.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        return root;
    }

    private static String label(String icon) {
        switch (icon) {
            case "weixin_friend":
                return "朋友圈";
            case "weixin":
                return "微信好友";
            case "qq":
                return "QQ";
            case "sina":
                return "微博";
            case "face":
                return "面对面邀请";
            default:
                // Keys without a label show as the key itself.
                return icon;
        }
    }

    private void onPlatformClicked(String icon) {
        switch (icon) {
            case "weixin_friend":
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case "weixin":
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                break;
            case "face":
                FaceToFaceActivity.startFaceToFace(requireContext(), faceCoin, facePoint);
                break;
            default:
                // qq, sina and any other key only show a not-supported toast.
                Toast.makeText(getContext(), "暂不支持分享到" + label(icon), Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after every key, toast cases included, and closes the dialog unless
        // setNotDissmiss(true) was called or the panel is embedded.
        if (!notDismiss && getShowsDialog()) dismissAllowingStateLoss();
    }

    private void shareToWechat(int scene) {
        // Returns without sending when ShareHelper reports that WeChat is not installed.
        if (!ShareHelper.isWechatInstalled(requireContext(), true)) return;
        WXMediaMessage message;
        // An image is sent when there is a bitmap and the builder is absent, asks for an image, or
        // has no URL; otherwise a web-page card is built from the builder's URL, title and
        // content.
        if (shareBmp != null && (shareBuilder == null || shareBuilder.isShareImage() || shareBuilder.getUrl() == null)) {
            message = new WXMediaMessage(new WXImageObject(shareBmp));
        } else {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = shareBuilder.getUrl();
            message = new WXMediaMessage(page);
            message.title = shareBuilder.getTitle();
            message.description = shareBuilder.getContent();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat returns the transaction with its reply, so tying it to the scene lets
        // WXEntryActivity tell which share a result belongs to.
        req.transaction = WXEntryActivity.shareTransaction(scene);
        req.message = message;
        req.scene = scene;
        // A WeChat API object is created for each share, using the app id from the "wechat" share
        // config.
        WXAPIFactory.createWXAPI(requireContext(), ShareManager.getInstance().getConfig("wechat").getAppid()).sendReq(req);
    }
}
