/*
 * Shows a finished race: a greeting for whether the user sat out, won or lost, the item they
 * backed with its score change, and icons for the first three places. The RaceResult arrives
 * serialized in the arguments, is read back in onCreate and drawn in onViewCreated. The next
 * button asks the server for the current room. It moves the host OceanSportsActivity back to
 * betting only once the room's flow differs from the result's.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FishRoom;
import com.talrera.bean.RaceResult;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

public class ResultFragment extends BaseDollFragment {
    @BindView(R.id.tv_ret_greet)
    TextView  tvRetGreet;
    @BindView(R.id.tv_ret1)
    TextView  tvRet1;
    @BindView(R.id.tv_ret2)
    TextView  tvRet2;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;

    private RaceResult result;

    public static ResultFragment newInstance(RaceResult result) {
        Bundle bundle = new Bundle();
        ResultFragment fragment = new ResultFragment();
        bundle.putSerializable("data", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = (RaceResult) getArguments().getSerializable("data");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ret holds item numbers in finishing order, so ret[0] is the winner that the bet is
        // compared against.
        int[] ret = result.getRetArray();
        String[] greet = new String[]{"你没有参与，下一局等你哦", "恭喜你，大赚一笔！", "很遗憾，继续加油哦"};
        // These colors pair with greet by the same outcome index.
        int[] colors = new int[]{0xFF2F475B, 0xFFFF4747, 0xFFFFFFFF};
        int outcome = 0;
        // outcome is 0 if the user did not bet, 1 if they bet on the winner, and 2 if they bet on
        // another item. It selects the greeting and its color.
        if (result.hasBet == 0) {
            outcome = 0;
        } else {
            outcome = result.itemId == ret[0] ? 1 : 2;
        }
        tvRetGreet.setText(greet[outcome]);
        tvRetGreet.setTextColor(colors[outcome]);
        if (outcome > 0) {
            // awardIndex is 0 for a win and 1 for a loss. It uses the same test as outcome, so
            // outcome 1 always gives awardIndex 0.
            int awardIndex = result.itemId == ret[0] ? 0 : 1;
            String[] ret1 = new String[]{"你助威的%d号取得胜利，", "你助威的%d号没有获胜，"};
            String[] ret2 = new String[]{"+%d积分", "%d积分"};
            // With itemId 2 and awardScore -50, a loss shows "你助威的2号没有获胜，" and "-50积分", where the
            // minus comes from the number itself.
            tvRet1.setText(String.format(ret1[awardIndex], result.itemId));
            tvRet2.setText(String.format(ret2[awardIndex], result.awardScore));
            int[] ret2Color = new int[]{0xFFFF4747, 0xFFFFFFFF};
            tvRet2.setTextColor(ret2Color[awardIndex]);
        }
        int[] icons = new int[]{R.drawable.shark, R.drawable.haitun, R.drawable.haigui};
        // Item numbers start at 1, so subtracting 1 picks the icon: item 1 gets shark, 2 gets
        // haitun and 3 gets haigui.
        iv1.setImageResource(icons[ret[0] - 1]);
        iv2.setImageResource(icons[ret[1] - 1]);
        iv3.setImageResource(icons[ret[2] - 1]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sport_result;
    }

    @OnClick(R.id.bn_next)
    public void onViewClicked() {
        ((BaseActivity) getActivity()).showProgress();
        getFullApi2().reqRaceRoom(Account.curSid()).enqueue(new Tcallback<BaseEntity<FishRoom>>(this) {
            @Override
            public void onCallback(BaseEntity<FishRoom> data, int code) {
                ((BaseActivity) getActivity()).dismissProgress();
                if (code > 0) {
                    // An unchanged flow means the server still reports this round, so the user
                    // stays on the result screen and sees a toast.
                    if (data.data.getFlow().equals(result.flow)) {
                        ToastUtil.showToast(getContext(), "游戏结算中，请稍后");
                        return;
                    }
                    ((OceanSportsActivity) getActivity()).refreshWealth(true);
                    ((OceanSportsActivity) getActivity()).refreshWealth(false);
                    ((OceanSportsActivity) getActivity()).showBetFragment();
                }
            }
        });
    }
}
