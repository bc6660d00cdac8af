/*
 * Shows one ActInfo as a popup inflated from dialog_buy_purchase. newInstance turns the info into
 * JSON in the arguments, and onViewCreated parses it back, so the view is filled from the
 * arguments alone. The button opens BuyActivity and closes the popup; the close icon only closes
 * it.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.ActInfo;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

/**
 * A home popup offering one purchase item: its picture, title and subtitle; the button opens the
 * recharge screen where it is bought.
 */
public class BuyPurchaseDialog extends ExposedDialogFragment {

    public static BuyPurchaseDialog newInstance(ActInfo info) {
        Bundle args = new Bundle();
        // Stored as a JSON string rather than as the object itself; onViewCreated parses it back
        // with the same library into an ActInfo.
        args.putString("info", JSON.toJSONString(info));
        BuyPurchaseDialog dialog = new BuyPurchaseDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_buy_purchase, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActInfo info = JSON.parseObject(requireArguments().getString("info"), ActInfo.class);
        // An empty or missing image leaves the layout's own picture in place instead of loading an
        // empty address.
        if (!TextUtils.isEmpty(info.getImage())) ImageUtil.loadImg((ImageView) view.findViewById(R.id.iv_image), info.getImage());
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view.findViewById(R.id.tv_subtitle)).setText(info.getSubtitle());
        TextView button = view.findViewById(R.id.tv_button);
        // Without btn_text the button keeps the label given in the layout.
        if (!TextUtils.isEmpty(info.getBtn_text())) button.setText(info.getBtn_text());
        button.setOnClickListener(v -> {
            // The recharge screen is started before dismissing, so requireContext still finds an
            // attached context.
            APPUtils.startActivity(requireContext(), BuyActivity.class);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
