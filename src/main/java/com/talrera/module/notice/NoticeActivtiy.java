/*
 * Shows the stored IM notices in a list and lets a tap on a notice that carries an order id open
 * the order form. initData first wires the back button, the title and the adapter. It then reads
 * every Message row on the disk executor and reverses that list. Back on the UI thread it hands
 * the list to the adapter and shows the empty label when there are no rows.
 */
package com.talrera.module.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.im.Message;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.repository.AppExecutors;
import com.talrera.voicebroadcast.R;

import org.litepal.LitePal;

import java.util.Collections;
import java.util.List;

/**
 * The message centre, opened from "me" and from the find page: the notices that came over the IM
 * connection (LitePal Message rows), newest first. A notice with an orderid opens its doll's
 * shipping form.
 */
public class NoticeActivtiy extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeActivtiy.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_simple_list;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无消息");
        // Each row binds only the message body; the orderid is read from the item when it is
        // tapped, not shown in the row.
        final BaseQuickAdapter<Message, BaseViewHolder> adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.tv_content, item.body);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Message notice = adapter.getItem(position);
            if (!TextUtils.isEmpty(notice.orderid)) {
                // A notice whose orderid is null or empty does nothing when tapped; the others
                // pass the FromNotice constant as the source.
                CommitOrderActivity.launch(this, notice.orderid, CommitOrderActivity.FromNotice);
            }
        });
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // The LitePal query runs off the main thread, and only the adapter update and the empty
        // label go back through runOnUiThread, because views may only be touched there.
        AppExecutors.diskIO().execute(() -> {
            List<Message> notices = LitePal.findAll(Message.class);
            // Reverses in place, so the last row findAll returns comes first; with rows saved in
            // arrival order, this puts the newest notice on top.
            Collections.reverse(notices);
            runOnUiThread(() -> {
                adapter.setNewData(notices);
                if (notices.isEmpty()) showView(tvEmpty);
            });
        });
    }
}
