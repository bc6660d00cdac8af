/*
 * Lists the user's race records in a dialog, loading them page by page from the race-score API.
 * onCreate builds the adapter that formats each row, onViewCreated attaches it, and
 * onActivityCreated starts the first load as a refresh. Later pages come through
 * onLoadMoreRequested, which clears the refresh flag and asks for the adapter's next page.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.RaceRecordWrap;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.base.BaseDialog;
import com.talrera.net.Tcallback;
import com.talrera.util.TimeUtil;
import com.talrera.voicebroadcast.R;

public class RecordDialog extends BaseDialog implements OnLoadMoreListener {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    private RecyclerAdapter<RaceRecordWrap.Bean> adapter;

    public static RecordDialog newInstance() {
        Bundle bundle = new Bundle();

        RecordDialog fragment = new RecordDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CompatDialog);

        adapter = new RecyclerAdapter<RaceRecordWrap.Bean>(getContext(), R.layout.list_race_record) {
            @Override
            protected void convert(RecyclerViewHolder helper, RaceRecordWrap.Bean item) {
                int index = getItemIndex(item);
                // Rows alternate between a transparent background at even indexes (color 0 has
                // zero alpha) and light gray at odd ones, so row 0 is transparent and row 1 is
                // gray.
                helper.itemView.setBackgroundColor((index % 2 == 0) ? 0 : 0xFFF7F7F7);
                // Sets the pattern that TimeUtil.formatTime uses to hours and minutes before each
                // row's time is formatted.
                TimeUtil.setDatePattern("HH:mm");
                helper.setVisible(R.id.iv_win, item.getAwardScore() > 0);
                // stime is treated as seconds, and multiplying by a long 1000 gives milliseconds,
                // so 1700 becomes 1700000.
                helper.setText(R.id.tv_time, TimeUtil.formatTime(item.getStime() * 1000l));
                // A bet item of 0 is shown as a dash.
                helper.setText(R.id.tv_choose, item.getBetItem() == 0 ? "-" : String.valueOf(item.getBetItem()));
                helper.setText(R.id.tv_result, String.valueOf(item.getResult()));
                // The award column is reset to a dash and dark text on every bind, because a
                // recycled row still holds what the previous item set.
                helper.setText(R.id.tv_award, "-");
                helper.setTextColor(R.id.tv_award, 0xFF1A1A1A);
                if(item.getAwardScore() != 0){
                    boolean win = item.getAwardScore() > 0;
                    // Positive scores get a plus sign and red text, and negative ones keep their
                    // own minus sign with blue text: 30 shows "+30积分", -10 shows "-10积分".
                    helper.setText(R.id.tv_award, String.format(win ? "+%d积分" : "%d积分", item.getAwardScore()));
                    helper.setTextColor(R.id.tv_award, win ? 0xFFFF4747 : 0xFF2658C6);
                }
            }
        };
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvRecord.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setRefresh(true);
        requestRecords();
    }

    private void requestRecords() {
        getApi2().reqRaceScore(Account.curSid(), adapter.getNextPage())
                .enqueue(new Tcallback<BaseEntity<RaceRecordWrap>>(this) {
                    @Override
                    public void onCallback(BaseEntity<RaceRecordWrap> data, int code) {
                        if (code > 0) {
                            adapter.onLoadSuccess(data.data.list);
                        } else {
                            adapter.onLoadError();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        requestRecords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sport_record;
    }
}
