/*
 * Builds the dialog in code, with no layout file: a question line, one tappable row per catalog
 * reason, a red "去申诉" button and a cancel line. Flow and room id are kept in the fragment
 * arguments. The catalog is a plain field set through the chainable setCatalog, so it must be set
 * before the view is created. A tap on a reason or on the button goes through open, which starts
 * the appeal screen and then closes the dialog.
 */
package com.talrera.module.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.AppealListInfo;
import com.talrera.module.app.App;
import com.talrera.module.appeal.AppealActivity;

import java.util.List;

/**
 * Offered during a game (申诉): each reason of the catalog opens the appeal screen with that
 * reason, and "去申诉" opens it without one, for this game's flow and room.
 */
public class AppealDialog extends ExposedDialogFragment {

    /**
     * Held only in memory, unlike flow and room id; null means no reason rows are drawn.
     */
    private List<AppealListInfo> catalog;

    /**
     * Puts flow and room id under the keys "flow" and "roomId", which open reads back when a row
     * or the button is tapped.
     */
    public static AppealDialog newInstance(String flow, String roomId) {
        Bundle args = new Bundle();
        args.putString("flow", flow);
        args.putString("roomId", roomId);
        AppealDialog dialog = new AppealDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /** The reasons the server offers for this game. */
    public AppealDialog setCatalog(List<AppealListInfo> catalog) {
        // Returns this so a caller can write newInstance(...).setCatalog(...) before showing the
        // dialog.
        this.catalog = catalog;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One padding value, App.dip2px(16), pads the whole dialog; rows and buttons use half of
        // it above and below, and the red button also uses it as its top margin.
        int pad = App.dip2px(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(getContext());
        message.setText("对本局游戏有疑问？");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        // A null catalog skips the loop, and an empty one adds nothing, leaving only the question,
        // the appeal button and cancel.
        if (catalog != null) {
            for (AppealListInfo reason : catalog) {
                TextView row = new TextView(getContext());
                row.setText(reason.name);
                row.setTextColor(Color.parseColor("#333333"));
                row.setPadding(pad, pad / 2, pad, pad / 2);
                // Each lambda captures its own reason, so a tapped row passes exactly that reason
                // on to the appeal screen.
                row.setOnClickListener(v -> open(reason));
                root.addView(row);
            }
        }

        TextView appeal = new TextView(getContext());
        appeal.setText("去申诉");
        appeal.setTextColor(Color.WHITE);
        appeal.setBackgroundColor(Color.parseColor("#FF5A5A"));
        appeal.setGravity(Gravity.CENTER);
        appeal.setPadding(pad, pad / 2, pad, pad / 2);
        // Passing null starts the appeal screen with no reason chosen.
        appeal.setOnClickListener(v -> open(null));
        // MATCH_PARENT makes the red button span the dialog's width, and the top margin separates
        // it from the last reason row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(appeal, lp);

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad / 2, pad, 0);
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancel);
        return root;
    }

    private void open(AppealListInfo reason) {
        // Reads the arguments written by newInstance, so the dialog must be made through it; the
        // screen is started before dismissing while getActivity is still attached.
        AppealActivity.start(getActivity(), getArguments().getString("flow"), getArguments().getString("roomId"), reason);
        dismissAllowingStateLoss();
    }
}
