/*
 * Builds the courier list in code from the ExpressEntity list given to newInstance. The list and
 * starting index come from the arguments, and the current index is carried across recreation by
 * the saved state. Tapping a row only moves selectedIndex and recolors the rows. "确定" calls the
 * confirm listener before dismissing. The getters (express type, id, pay type, price,
 * free-shipping count) all read through selected(), so they need an index inside the list.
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

import com.talrera.bean.ExpressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Courier picker of the shipping page: one row per express config (courier, fee in coins or
 * yuan, free-shipping count); "确定" keeps the tapped row and tells the confirm listener.
 */
public class ExpressDialog extends ExposedDialogFragment {

    /** The same values as CommitOrderActivity.ExpressNormal / ExpressFast. */
    private static final int EXPRESS_NORMAL = 10;
    private static final int EXPRESS_FAST = 20;

    /**
     * Filled in onCreate from the "list" argument; its order fixes both the row order and the
     * meaning of selectedIndex.
     */
    private List<ExpressEntity> expressList;
    /**
     * Index into expressList of the highlighted row; it is not range-checked, so it must lie
     * inside the list before any getter is called.
     */
    private int selectedIndex;
    private View.OnClickListener onConfirmListener;

    /**
     * Copies the list into an ArrayList, which is Serializable, so any List can go into the
     * Bundle; a null list throws here.
     */
    public static ExpressDialog newInstance(List<ExpressEntity> list, int expressMode, int index) {
        ExpressDialog dialog = new ExpressDialog();
        Bundle args = new Bundle();
        args.putSerializable("list", new ArrayList<>(list));
        args.putInt("mode", expressMode);
        args.putInt("index", index);
        dialog.setArguments(args);
        return dialog;
    }

    public ExpressDialog setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expressList = (List<ExpressEntity>) requireArguments().getSerializable("list");
        // After recreation the saved index wins over the one from newInstance, so the user's last
        // tap is kept.
        selectedIndex = savedInstanceState != null ? savedInstanceState.getInt("index") : requireArguments().getInt("index");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value written here is what onCreate reads back when the dialog is rebuilt.
        outState.putInt("index", selectedIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp in pixels through the display density, e.g. density 3 gives 48px; rows use half of
        // it above and below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("选择快递");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < expressList.size(); i++) {
            ExpressEntity entity = expressList.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(0, pad / 2, 0, pad / 2);
            // For example, postname "SF", price "12", pay_type 2 and dollAmount 3 give "SF  12元
            // (3件及以上包邮)"; any pay_type other than 2 shows 金币 instead.
            row.setText(entity.getPostname() + "  " + entity.getPrice() + (entity.getPay_type() == 2 ? "元" : "金币")
                    + "  (" + entity.getDollAmount() + "件及以上包邮)");
            // The lambda needs a final copy, since the loop counter i changes.
            final int index = i;
            row.setOnClickListener(v -> {
                selectedIndex = index;
                // Rows are recolored in place rather than rebuilt, so a tap changes only the
                // colors.
                markRows(rows);
            });
            rows.add(row);
            root.addView(row);
        }
        // Colors the starting row once, before any tap.
        markRows(rows);
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#FF4057"));
        confirm.setPadding(0, pad / 2, 0, pad / 2);
        confirm.setOnClickListener(v -> {
            // The listener runs while the dialog is still attached, so it can call this dialog's
            // getters to read the choice.
            if (onConfirmListener != null) onConfirmListener.onClick(v);
            dismissAllowingStateLoss();
        });
        root.addView(confirm);
        return root;
    }

    /**
     * Red #FF4057 marks the row at selectedIndex and dark gray marks the rest; an index outside
     * the list leaves every row gray.
     */
    private void markRows(List<TextView> rows) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setTextColor(i == selectedIndex ? Color.parseColor("#FF4057") : Color.parseColor("#262626"));
        }
    }

    private ExpressEntity selected() {
        return expressList.get(selectedIndex);
    }

    /** ExpressFast for SF, ExpressNormal for any other courier. */
    public int getExpressType() {
        // The match ignores case, so "sf" counts as fast too; a null postname gives normal, since
        // equalsIgnoreCase(null) is false.
        return "SF".equalsIgnoreCase(selected().getPostname()) ? EXPRESS_FAST : EXPRESS_NORMAL;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getExpressId() {
        return selected().getId();
    }

    public int getPayType() {
        return selected().getPay_type();
    }

    public String getPrice() {
        return selected().getPrice();
    }

    public int getDollAmount() {
        return selected().getDollAmount();
    }
}
