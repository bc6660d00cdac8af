/*
 * Collects a bet amount for one race item, keeps it within the room's limits and submits it.
 * newInstance stores the limits and item id as arguments, and onCreate reads them back.
 * onViewCreated shows the allowed range and the credit balance, caps typed values at the maximum
 * and raises the keyboard. The confirm button checks the minimum before calling betRace. On
 * success the local credit is reduced and an EVENT_BET_SUC event carrying the item id and score is
 * posted on EventBus before the dialog closes.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FishRoom;
import com.talrera.bean.Wealth;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseDialog;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

/**
 * 助威积分输入框
 */
public class BetDialog extends BaseDialog {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.bn_sure)
    TextView bnSure;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    /**
     * Bet limits and target item. All stay 0 when the dialog is created without arguments.
     */
    private int betMin;
    private int betMax;
    private int itemId;
    /**
     * Guards afterTextChanged against re-entry, because replacing the text inside it fires the
     * watcher again.
     */
    private boolean filtering;

    public BetDialog() {
    }

    /**
     * Limits and item id are copied from the room into the arguments bundle, which is read back in onCreate.
     */
    public static BetDialog newInstance(FishRoom room, int itemId) {
        Bundle args = new Bundle();

        BetDialog fragment = new BetDialog();
        args.putInt("betMax", room.getBetMax());
        args.putInt("betMin", room.getBetMin());
        args.putInt("itemId", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
        Bundle args = getArguments();
        // Without arguments the limits stay 0, so the hint reads 0~0 and any positive input is
        // replaced by 0.
        if (args != null) {
            betMax = args.getInt("betMax");
            betMin = args.getInt("betMin");
            itemId = args.getInt("itemId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etValue.setHint(String.format("%d~%d积分", betMin, betMax));
        tvAmount.setText("积分余额:" + App.myAccount.data.credit);
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filtering) {
                    return;
                }
                filtering = true;

                // Only the upper limit is enforced while typing. For example, with betMax 500,
                // typing 900 replaces the whole text with 500 and moves the cursor to the end.
                // Values under betMin are rejected on confirm instead.
                if (s.length() > 0 && Integer.parseInt(s.toString()) > betMax) {
                    s.replace(0, s.length(), String.valueOf(betMax));
                    etValue.setSelection(s.length());
                }
                filtering = false;
            }
        });


        view.post(this::showKeyboard);  // 视图就绪后再弹出键盘
    }

    private void showKeyboard() {
        etValue.requestFocus();
        if (getContext() != null) {
            APPUtils.showKeyBoardForResult(getContext(), etValue, null);
        }
    }

    @OnClick(R.id.bn_sure)
    public void onViewClicked() {
        if (etValue.getText().length() == 0) {
            ToastUtil.showToast(getContext(), "请输入助威的积分");
        } else {
            // Empty input was handled above. Here the text is parsed and checked only against
            // betMin, since the watcher already capped it at betMax.
            Integer score = Integer.valueOf(etValue.getText().toString());

            if (score < betMin) {
                ToastUtil.showToast(getContext(), String.format("助威积分不能小于%d积分", betMin));
                return;
            }

            getApi().betRace(Account.curSid(), itemId, score).enqueue(new Tcallback<BaseEntity<Wealth>>() {
                @Override
                public void onCallback(BaseEntity<Wealth> result, int rs) {
                    // Only a positive rs counts as success, and the response body is not read. The
                    // balance is reduced locally by the bet instead of being reloaded. The posted
                    // event lets the listening fragment mark the item and update its text.
                    if (rs > 0) {
                        App.myAccount.data.credit -= score;
                        FishRoom.SelfInfo animal = new FishRoom.SelfInfo();
                        animal.setItemId(itemId);
                        animal.setScore(String.valueOf(score));

                        MsgEvent msg = MsgEvent.obtain(MyConstants.EVENT_BET_SUC, animal);
                        EventBus.getDefault().post(msg);
                        BetDialog.this.dismiss();
                    }
                }
            }.acceptNullData(true));


        }
    }
}
