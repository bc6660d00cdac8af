/*
 * Shows a weekly sign-in calendar as a dialog. onViewCreated sets up a three-column grid and asks
 * the server for sign-in state, and the reply fills seven day entries whose status the adapter
 * works out for each row. Tapping a row that can be signed, as a VIP with sign power, requests the
 * reward. On success the fragment opens SignDialog, records the day in shared preferences and
 * dismisses itself with its own event post turned off. The fields info, signedDays, postOnDismiss
 * and requesting are shared by the network callbacks, the adapter and the click handlers.
 */
package com.talrera.module.sign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.SignConf;
import com.talrera.bean.SignInfo;
import com.talrera.bean.SignResultInfo;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.vip.VipActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.TransitionTime;
import com.talrera.util.ToastUtil;
import com.talrera.view.SpaceItemDecoration;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SignFragment extends ExposedDialogFragment
{

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;

    private RecyclerAdapter<SignConf> adapter;
    /**
     * Indexed by SignConf.type, so each type the server sends must be 0, 1 or 2.
     */
    private int[] coinIcons = new int[]{R.drawable.tc_qiandao_jinbi1, R.drawable.tc_qiandao_jinbi2, R.drawable.tc_qiandao_jinbi3};
    private SignInfo info;

    /**
     * Written while rows are bound and read by rows bound later, so it is reset to 0 before each
     * info request.
     */
    private int signedDays = 0;
    /**
     * Cleared just before a successful sign-in dismisses this fragment, so that only SignDialog's
     * posts follow.
     */
    private boolean postOnDismiss = true;

    /**
     * Day labels for the seven entries, picked by position in buildSignList.
     */
    private String[] weekNames = {"一", "二", "三", "四", "五", "六", "七"};

    public SignFragment()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
        setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if(postOnDismiss)
                {
                    // Skipped after a successful sign-in. Closing with the close icon or the VIP
                    // button still posts it.
                    EventBus.getDefault().post(3030);
                }
            }
        });
    }

    public static SignFragment newInstance()
    {

        Bundle args = new Bundle();

        SignFragment fragment = new SignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.fr_sign, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        initAdapter();
        // Positions 0 to 5 fill two rows of three. Position 6, the seventh day, spans the whole
        // row, which matches the wider layout chosen in getItemLayoutId.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position)
            {
                return position < 6 ? 1 : 3;
            }
        });
        rvSign.setLayoutManager(manager);
        rvSign.setAdapter(adapter);
        int space = APPUtils.getWidth(getContext(), 3.5f);
        int space2 = APPUtils.getWidth(getContext(), 2.1f);
        rvSign.addItemDecoration(new SpaceItemDecoration(space, 0, space2, 0, 0));
        requestSignInfo();
    }

    /**
     * Stops requestSignReward from sending a second request while one is in flight.
     */
    private boolean requesting;

    private void requestSignInfo()
    {
        signedDays = 0;
        App.retrofit.create(DollService.class).reqNewSignInfo(App.myAccount.data.sid, MyConstants.IMEI).enqueue(new Tcallback<BaseEntity<SignInfo>>(SignFragment.this) {
            @Override
            public void onCallback(BaseEntity<SignInfo> o, int i)
            {
                handleSignInfo(o, i);
            }

            public void handleSignInfo(BaseEntity<SignInfo> o, int i)
            {
                if(i > 0)
                {
                    // Stored before setNewData, because convert returns early while info is null
                    // and would otherwise bind no rows.
                    info = o.data;
                    if(info.signConf != null && !info.signConf.isEmpty())
                    {
                        // The list and the streak text change only when the server sends at least
                        // one config. Otherwise both stay as they were.
                        ArrayList<SignConf> signConfs = buildSignList(info.signConf);
                        adapter.setNewData(signConfs);
                        tvSign.setText(getString(R.string.sign_lianxu, info.continueDay));
                    }
                    // The VIP button stays hidden only for a VIP who has sign power, and
                    // onSignClicked applies the same test.
                    if(info.isVip == 1 && info.hasSignPower == 1)
                    {

                    }
                    else
                    {
                        tvOpenVip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Always returns seven entries, one for each day from 1 to 7. For each day, the first config
     * whose continueDay equals that day supplies continueDay and type. A day with no match keeps
     * the defaults of a new SignConf.
     */
    private ArrayList<SignConf> buildSignList(List<SignConf> signConfList)
    {
        ArrayList<SignConf> signs = new ArrayList<>();
        for(int i = 1; i < 8; i++)
        {
            SignConf signConf = new SignConf();
            signConf.day = weekNames[i - 1];
            for(SignConf item: signConfList)
            {
                if(item.continueDay == i)
                {
                    signConf.continueDay = item.continueDay;
                    signConf.type = item.type;
                    break;
                }
            }
            signs.add(signConf);
        }
        return signs;
    }

    private void initAdapter()
    {
        adapter = new RecyclerAdapter<SignConf>(getContext(), R.layout.list_sign) {
            @Override
            protected void convert(RecyclerViewHolder recyclerViewHolder, SignConf signConf)
            {
                if(info == null)
                {
                    return;
                }
                // The one-based day number of this row, from 1 to 7.
                final int adapterPosition = recyclerViewHolder.getLayoutPosition() + 1;

                recyclerViewHolder.setText(R.id.tv_day, getString(R.string.sign_day, signConf.day));

                int curDay = info.continueDay % 7;           // 当前可签到的天
                int todaySign = 0;           // 是否可签到
                // Example: with continueDay 3 and today not yet signed, curDay is 3 and todaySign
                // is 1. Rows 1 to 3 set signedDays and show as signed, and row 4 equals signedDays
                // + 1, so it takes todaySign and shows the sign button.
                if(info.continueDay > 0)
                {
                    todaySign = info.isSign == 0 ? 1 : 0;
                    // When today is signed and the streak is a whole week, such as 7, curDay
                    // becomes 7, so all seven rows count as signed instead of the week starting
                    // over.
                    curDay = todaySign == 0 && curDay == 0 ? 7 : curDay;
                    if(curDay >= adapterPosition)
                    {
                        signedDays = adapterPosition;
                    }
                }
                // A streak of 0, or a whole week not yet extended today, starts again at day 1.
                // Only row 1 may be signed, and only if today is still unsigned.
                if(curDay == 0)
                {
                    todaySign = info.isSign == 0 && (adapterPosition == 1) ? 1 : 0;  // 当未签到时，才判断是否可签到
                }
                int status = 0;     // 1: 可签到 2: 已签到 0: 不可签到
                if(curDay == 0 && todaySign == 1)
                {
                    status = 1;
                }
                else if(adapterPosition <= signedDays)
                {
                    status = 2;
                }
                else if(adapterPosition == signedDays + 1)
                {
                    status = todaySign;
                }
                recyclerViewHolder.setVisible(R.id.iv_check, status == 2);       // 签到状态
                recyclerViewHolder.setVisible(R.id.bn_sign, status == 1);        // 立即签到按钮
                recyclerViewHolder.setSelected(R.id.base, status == 1);           // 可签到时
                recyclerViewHolder.setImageResource(R.id.iv_coin, coinIcons[signConf.type]);

                // Captured for each row so that its click handler sees the status worked out when
                // the row was bound.
                final int signStatus = status;
                recyclerViewHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        onSignClicked(signStatus);
                    }
                });
            }

            @Override
            public RecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
            {
                // viewType is inflated directly as a layout resource id.
                return new RecyclerViewHolder(context, inflater.inflate(viewType, parent, false));
            }

            @Override
            protected int getItemLayoutId(int position)
            {
                return position < 6 ? R.layout.list_sign : R.layout.list_sign2;
            }
        };
    }

    private void onSignClicked(int status)
    {
        // Checked before the status, so a tap by a user without VIP sign power on any row shows
        // the VIP prompt.
        if(!(info.isVip == 1 && info.hasSignPower == 1))
        {
            ToastUtil.showToast(getContext(), "开通VIP，即可签到");
            return;
        }
        // Taps on signed or unavailable rows do nothing.
        if(status == 1)
        {
            requestSignReward();
        }
    }

    private void requestSignReward()
    {
        if(requesting)
        {
            return;
        }
        requesting = true;
        App.retrofit.create(DollService.class).signNewReward(App.myAccount.data.sid, MyConstants.IMEI).enqueue(new Tcallback<BaseEntity<SignResultInfo>>() {
            @Override
            public void onCallback(BaseEntity<SignResultInfo> o, int i)
            {
                handleSignReward(o, i);
            }

            public void handleSignReward(BaseEntity<SignResultInfo> o, int i)
            {
                // Needs a live activity, because the reward dialog is shown through the activity's
                // fragment manager.
                if(i > 0 && getActivity() != null && o.data != null)
                {
                    // Must be set before dismissAllowingStateLoss below, or the dismiss listener
                    // would post 3030 as well.
                    postOnDismiss = false;
                    SignDialog.newInstance(o.data.getRewardResult()).showAllowingLoss(getActivity().getSupportFragmentManager(), null);
                    String nowdate = TransitionTime.formartTime(System.currentTimeMillis());
                    // The key joins the user id with today's formatted date and is stored as true.
                    SPUtils.put(App.mContext, "activity_dialog" + App.myAccount.data.user_id + nowdate, true);
                    dismissAllowingStateLoss();
                }
                // Reset after any reply, successful or not, so the user can tap again.
                requesting = false;
            }
        });
    }

    @OnClick(R.id.tv_open_vip)
    public void onViewClicked()
    {
        // Dismissing here leaves postOnDismiss true, so 3030 is posted.
        dismissAllowingStateLoss();
        APPUtils.startActivity(getContext(), VipActivity.class);
    }
}
