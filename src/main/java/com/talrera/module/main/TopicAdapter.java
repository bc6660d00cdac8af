/*
 * Binds topic cards of view types 0 to 7 from ThematicItemEntity objects. bindItem applies the
 * shared background, title and subtitle binding to every type but 1 and 6, then dispatches on
 * type; every case in the switch except 6 loads up to three cover pictures. Types 0 and 2 also run
 * a countdown to spikeTime. startCountDown records one CountDownEntity per hour view in
 * countDownEntities, releasing the row's older entry first, and resumeCountDowns rebuilds each
 * live timer from its deadline and drops expired ones. A preference key per account and deadline,
 * together with isTracked, keeps a rebind from restarting a countdown already running on the same
 * row.
 */
package com.talrera.module.main;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.ThematicItemEntity;
import com.talrera.module.app.App;
import com.talrera.util.SPUtils;
import com.talrera.util.TimeUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type Adapter for multi topic.
 *
 */
public class TopicAdapter extends BaseMultiItemQuickAdapter<ThematicItemEntity, BaseViewHolder> {
    /**
     * Fallback text colors for title and subtitle when the entity gives no color string.
     */
    private int defaultTitleColor;
    private int defaultSubtitleColor;
    /**
     * Holds only the most recently created helper; each tracked countdown keeps its own timer in
     * its CountDownEntity.
     */
    private CountDownHelper countDownHelper;
    /**
     * Live countdowns, at most one per hour view because releaseViews runs before each add;
     * resumeCountDowns removes entries once their deadline has passed.
     */
    private List<CountDownEntity> countDownEntities = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, ThematicItemEntity item) {
        bindItem(helper, item);
    }

    /**
     * Bind item.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    protected void bindItem(BaseViewHolder helper, ThematicItemEntity entity) {
        // Types 1 and 6 skip the shared binding: type 1 splits its title itself, and type 6 shows
        // only a title image. Any type outside 0 to 7 gets the shared binding and nothing else.
        int viewType = helper.getItemViewType();
        // 不要公共内容的主题
        if (viewType == 1 || viewType == 6) {

        } else { // 公共内容更改
            bindCommon(helper, entity);
        }
        switch (viewType) {
            case 0: // 秒杀+倒计时
                bindSpikeCountdown(helper, entity);
                break;
            case 1:
                bindTitleSplit(helper, entity);
                break;
            case 2:// 封面
                bindCountdownCover(helper, entity);
                break;
            case 3:
                bindPicsOnlyType3(helper, entity);
                break;
            case 4:
                bindPicsOnlyType4(helper, entity);
                break;
            case 5: // 封面
                bindPicsOnlyType5(helper, entity);
                break;
            case 6: // 文字图片
                bindTopicTitleImage(helper, entity);
                break;
            case 7:
                bindPicsOnlyType7(helper, entity);
                break;
            default:
                break;
        }
    }

    /**
     * Bind common.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindCommon(BaseViewHolder helper, ThematicItemEntity entity) {
        // 背景
        ImageView ivBackground = helper.getView(R.id.iv_item_bg);

        // Without a background picture, the view gets the gray shape as its background drawable
        // instead.
        if(!TextUtils.isEmpty(entity.bgPic)){
            ImageUtil.loadImg(ivBackground, entity.bgPic);
        }else{
            helper.setBackgroundRes(R.id.iv_item_bg,R.drawable.shape_topic_gray_bg);
        }

        // 标题
        String title = entity.title;
        String titleColor = entity.titleColor;
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        // Recycled views keep their old text, so an empty title is cleared explicitly. The line
        // separator shows only with a title, and the arrow only with a subtitle.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            setSeparatorVisible(helper, 0, true);
        } else {
            setSeparatorVisible(helper, 0, false);
            tvTitle.setText("");
        }

        // 标题颜色
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws IllegalArgumentException on a string that is neither a
            // #RRGGBB or #AARRGGBB value nor a known color name.
            tvTitle.setTextColor(Color.parseColor(titleColor));
        } else {
            tvTitle.setTextColor(defaultTitleColor);
        }

        // 副标题
        String subtitle = entity.subtitle;
        String subTitlet = entity.subtitleColor;
        TextView tvSubhead = helper.getView(R.id.tv_item_subhead);
        if (!TextUtils.isEmpty(subtitle)) {
            tvSubhead.setText(subtitle);
            setSeparatorVisible(helper, 1, true);
        } else {
            setSeparatorVisible(helper, 1, false);
            tvSubhead.setText("");
        }

        // 副标题颜色
        if (!TextUtils.isEmpty(subTitlet)) {
            tvSubhead.setTextColor(Color.parseColor(subTitlet));
        } else {
            tvSubhead.setTextColor(defaultSubtitleColor);

        }
    }

    /**
     * Bind spike countdown.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindSpikeCountdown(BaseViewHolder helper, ThematicItemEntity entity) {
        // spikeTime counts seconds; 1000L keeps the milliseconds in long arithmetic, e.g. 90
        // becomes 90000. Zero or a negative value hides the countdown and the tag.
        long time = entity.spikeTime * 1000L;
        if (time > 0) {
            startCountDown(helper, time);
            // setGone(id, true) makes the view visible and false makes it gone.
            helper.setGone(R.id.fl_count_down, true);
        } else {
            helper.setGone(R.id.tv_item_tag,false);
            helper.setGone(R.id.fl_count_down, false);
        }

        loadCoverPics(helper, entity.coverPicList);
    }

    private void startCountDown(BaseViewHolder helper, long spikeTime) {
        TextView tvHour = helper.getView(R.id.tv_count_down_hour);
        TextView tvMinute = helper.getView(R.id.tv_count_down_minute);
        TextView tvSecond = helper.getView(R.id.tv_count_down_second);
        // Remaining milliseconds. For example, a deadline 90 s ahead gives remainingMs = 90000, and
        // the timer ticks every 1000 ms.
        long remainingMs = spikeTime - System.currentTimeMillis();

        // The key combines account sid and deadline. Later binds of it to the same views, while
        // its timer is still tracked, return here without touching the digit views.
        boolean isSpikeUsed = (boolean) SPUtils.get(App.mContext, "miaosha" + App.myAccount.data.sid + spikeTime, false);

        // When the same deadline is already counting on this row, that timer is left running, so
        // rebinding the row does not restart it.
        if (isSpikeUsed && isTracked(tvHour, spikeTime)) {//秒杀已经使用过
            return;
        }
        // Any other timer on this recycled row is cancelled and dropped, so two countdowns never
        // write to the same digits.
        releaseViews(tvHour);

        if (remainingMs > 0) {
            helper.setGone(R.id.tv_item_tag,false);
            // resumeCountDowns below starts this entry: it cancels and replaces each tracked timer
            // with a new one for the time still left.
            countDownHelper = new CountDownHelper(remainingMs, 1000);
            CountDownEntity entity = new CountDownEntity(countDownHelper, spikeTime, tvHour, tvMinute,
                tvSecond,new CountDownListener() {
                @Override
                public void onFinish2() {
                    helper.setGone(R.id.tv_item_tag,false);
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }

                @Override
                public void onTick2(long millisUntilFinished) {
                    // The formatted string is split on colons and needs at least three fields, or
                    // the indexing throws ArrayIndexOutOfBoundsException.
                    String time = TimeUtils.formatCountDown(millisUntilFinished);
                    String[] split = time.split(":");
                    tvHour.setText(split[0]);
                    tvMinute.setText(split[1]);
                    tvSecond.setText(split[2]);
                }
            });
            countDownHelper.setListener(entity.listener);
            countDownEntities.add(entity);
            resumeCountDowns();

            // Marking the key as used lets the next bind of the same row and deadline take the
            // early return.
            SPUtils.put(App.mContext, "miaosha" + App.myAccount.data.sid + spikeTime, true);
        } else {
            if (null != helper.getView(R.id.tv_item_tag)) {
                helper.setGone(R.id.tv_item_tag,false);
            }

            // A deadline already passed shows zeros without starting a timer.
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        }
    }

    /**
     * Bind title split.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindTitleSplit(BaseViewHolder helper, ThematicItemEntity entity) {
        // 背景
        ImageView ivBackground = helper.getView(R.id.iv_item_bg);
        if(!TextUtils.isEmpty(entity.bgPic)){
            ImageUtil.loadImg(ivBackground, entity.bgPic);
        }else{
            helper.setBackgroundRes(R.id.iv_item_bg,R.drawable.shape_topic_gray_bg);
        }

        // 标题
        String title = entity.title;
        String titleColor = entity.titleColor;
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        TextView tvSubhead = helper.getView(R.id.tv_item_subhead);
        if (!TextUtils.isEmpty(title)) {
            // The first two characters go to the title view and the rest to the subhead, e.g.
            // "ABCDE" gives "AB" and "CDE"; a one-character title leaves the subhead empty.
            String preTitle = title.substring(0, Math.min(2, title.length()));
            String subTitle = title.substring(preTitle.length());
            tvTitle.setText(preTitle);
            tvSubhead.setText(subTitle);
            setSeparatorVisible(helper, 0, true);
        } else {
            tvTitle.setText("");
            tvSubhead.setText("");
            setSeparatorVisible(helper, 0, false);
        }

        // 标题颜色
        if (!TextUtils.isEmpty(titleColor)) {
            // Both halves of the split title use the title color.
            tvTitle.setTextColor(Color.parseColor(titleColor));
            tvSubhead.setTextColor(Color.parseColor(titleColor));
        } else {
            tvTitle.setTextColor(defaultTitleColor);
            tvSubhead.setTextColor(defaultTitleColor);
        }

        // 副标题
        String subtitle = entity.subtitle;
        String subtitleColor = entity.subtitleColor;
        TextView tvDesc = helper.getView(R.id.tv_item_desc);
        if (!TextUtils.isEmpty(subtitle)) {
            tvDesc.setText(subtitle);
            setSeparatorVisible(helper, 1, true);
        } else {
            setSeparatorVisible(helper, 1, false);
            tvDesc.setText("");
        }

        // 副标题颜色
        if (!TextUtils.isEmpty(subtitleColor)) {
            tvDesc.setTextColor(Color.parseColor(subtitleColor));
        } else {
            tvDesc.setTextColor(defaultSubtitleColor);
        }

        // 底部图片
        loadCoverPics(helper, entity.coverPicList);
    }

    /**
     * Bind countdown cover.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindCountdownCover(BaseViewHolder helper, ThematicItemEntity entity) {
        // 封面
        loadCoverPics(helper, entity.coverPicList);
        // 倒计时
        long time = entity.spikeTime * 1000L;
        // Uses the same countdown handling as type 0, after the covers are loaded.
        if (time > 0) {
            startCountDown(helper, time);
            helper.setGone(R.id.fl_count_down, true);
        } else {
            helper.setGone(R.id.fl_count_down, false);
            helper.setGone(R.id.tv_item_tag,false);
        }
    }


    /**
     * Bind pics only type 3.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindPicsOnlyType3(BaseViewHolder helper, ThematicItemEntity entity) {
        loadCoverPics(helper, entity.coverPicList);
    }

    /**
     * Bind pics only type 4.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindPicsOnlyType4(BaseViewHolder helper, ThematicItemEntity entity) {
        // 底部图片列表
        loadCoverPics(helper, entity.coverPicList);
    }

    /**
     * Bind pics only type 5.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindPicsOnlyType5(BaseViewHolder helper, ThematicItemEntity entity) {
        // 底部图片列表
        loadCoverPics(helper, entity.coverPicList);
    }

    /**
     * Bind topic title image.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindTopicTitleImage(BaseViewHolder helper, ThematicItemEntity entity) {
        String title = entity.thematicTitleUrl;
        ImageView ivTitle = helper.getView(R.id.iv_item_topic_title);
        // The title image is shown on every bind, and its URL is passed to ImageUtil as given.
        helper.setGone(R.id.iv_item_topic_title, true);
        ImageUtil.loadImg(ivTitle, title);
    }

    /**
     * Bind pics only type 7.
     *
     *
     * @param helper the helper
     * @param entity the entity
     */
    private void bindPicsOnlyType7(BaseViewHolder helper, ThematicItemEntity entity) {
        // 底部图片列表
        loadCoverPics(helper, entity.coverPicList);
    }

    /**
     * Load cover pics.
     *
     *
     * @param helper     the helper
     * @param coverPicls the cover picls
     */
    private void loadCoverPics(BaseViewHolder helper, List<String> coverPicls) {
        if (coverPicls != null && !coverPicls.isEmpty()) {
            // At most three pictures are used, e.g. five URLs fill pic1 to pic3 and the rest are
            // ignored. Slots beyond the count keep their previous images, and a slot is skipped
            // when the layout has no such view.
            int count = coverPicls.size() <= 3 ? coverPicls.size() : 3;
            switch (count) {
                case 1:
                    if (null != helper.getView(R.id.iv_item_pic1)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic1), coverPicls.get(0));
                    }
                    break;
                case 2:
                    if (null != helper.getView(R.id.iv_item_pic1)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic1), coverPicls.get(0));
                    }
                    if (null != helper.getView(R.id.iv_item_pic2)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic2), coverPicls.get(1));
                    }
                    break;
                case 3:
                    if (null != helper.getView(R.id.iv_item_pic1)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic1), coverPicls.get(0));
                    }
                    if (null != helper.getView(R.id.iv_item_pic2)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic2), coverPicls.get(1));
                    }
                    if (null != helper.getView(R.id.iv_item_pic3)) {
                        ImageUtil.loadImg(helper.getView(R.id.iv_item_pic3), coverPicls.get(2));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Position 0 toggles the line and 1 the arrow; 2 toggles both, and only when both exist; any
     * other value does nothing.
     */
    private void setSeparatorVisible(BaseViewHolder helper, int position, boolean visible) {
        switch (position) {
            case 0:
                if (!isViewNull(helper.getView(R.id.view_line))) {
                    helper.setGone(R.id.view_line, visible);
                }
                break;
            case 1:
                if (!isViewNull(helper.getView(R.id.iv_arrow))) {
                    helper.setGone(R.id.iv_arrow, visible);
                }
                break;
            case 2:
                if (!isViewNull(helper.getView(R.id.iv_arrow))
                    && !isViewNull(helper.getView(R.id.view_line))) {
                    helper.setGone(R.id.view_line, visible);
                    helper.setGone(R.id.iv_arrow, visible);
                }
                break;
            default:
                break;

        }
    }

    /**
     * A CountDownTimer cannot be given a new remaining time, so each live entry gets a fresh timer
     * of deadline minus now, e.g. a deadline 30 s ahead gives a 30000 ms timer ticking every 1000
     * ms. Expired entries are removed through the iterator, which avoids
     * ConcurrentModificationException.
     */
    public void resumeCountDowns() {
        if (countDownEntities != null && !countDownEntities.isEmpty()) {
            Iterator<CountDownEntity> iterator = countDownEntities.iterator();
            while (iterator.hasNext()) {
                CountDownEntity entity = iterator.next();
                CountDownHelper timer = (CountDownHelper) entity.timer;
                long deadline = entity.deadline;
                long remainingMs = deadline - System.currentTimeMillis();

                if (remainingMs > 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new CountDownHelper(remainingMs, 1000);
                    timer.setListener(entity.listener);
                    timer.start();
                    entity.timer = timer;
                } else {
                    iterator.remove();
                }
            }
        }
    }

    private boolean isViewNull(View view) {
        return view == null;
    }

    /**
     * Views are compared by identity, so both this row's own hour view and the same deadline must
     * match.
     */
    private boolean isTracked(TextView tvHour, long deadline) {
        for (CountDownEntity e : countDownEntities) {
            if (e.tvHour == tvHour && e.deadline == deadline) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels and removes every entry bound to this hour view, whatever its deadline.
     */
    private void releaseViews(TextView tvHour) {
        Iterator<CountDownEntity> iterator = countDownEntities.iterator();
        while (iterator.hasNext()) {
            CountDownEntity e = iterator.next();
            if (e.tvHour == tvHour) {
                if (e.timer != null) {
                    e.timer.cancel();
                }
                iterator.remove();
            }
        }
    }

    protected TopicAdapter() {
        // Starts without a data list.
        super(null);
    }

    /**
     * Receives the helper's tick and finish callbacks; the implementation in startCountDown writes
     * the digits.
     */
    interface CountDownListener {

        /**
         * 计时
         *
         * @param time
         */
        void onTick2(long time);

        /**
         * 结束
         */
        void onFinish2();
    }

    /**
     * A non-static inner class, so each helper holds the adapter. It forwards CountDownTimer
     * callbacks to its listener when one is set, and records in ticking whether ticks are under
     * way.
     */
    public class CountDownHelper extends CountDownTimer {

        private CountDownListener listener;
        private boolean ticking = false;

        /**
         * Instantiates a new Count down helper.
         *
         * @param millisInFuture    millis in future
         * @param countDownInterval count down interval
         */
        public CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        /**
         * Set listener.
         *
         * @param listener the listener
         */
        public void setListener(CountDownListener listener) {
            this.listener = listener;
        }

        /*
         * Callback fired on regular interval.@param millisUntilFinished The amount of time until finished.
         *
         * @see android.os.CountDownTimer#onTick(long)
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ticking = true;
            if (null != listener)
                listener.onTick2(millisUntilFinished);
        }

        /*
         * Callback fired when the time is up. @see android.os.CountDownTimer#onFinish()
         */
        @Override
        public void onFinish() {
            ticking = false;
            if (null != listener)
                listener.onFinish2();
        }
    }

    /**
     * The type Count down entity.
     */
    public static class CountDownEntity {
        /**
         * The Timer.
         */
        public CountDownTimer timer;
        /**
         * The Deadline.
         */
        public long deadline;

        /**
         * The Tv hour.
         */
        public TextView tvHour;
        /**
         * The Tv minute.
         */
        public TextView tvMinute;
        /**
         * The Tv second.
         */
        public TextView tvSecond;

        /**
         * The Listener.
         */
        public CountDownListener listener;

        /**
         * Instantiates a new Count down entity.
         *
         *
         * @param timer    the timer
         * @param deadline the deadline
         * @param tvHour   the tv hour
         * @param tvMinute the tv minute
         * @param tvSecond the tv second
         * @param listener the listener
         */
        public CountDownEntity(CountDownTimer timer, long deadline, TextView tvHour, TextView tvMinute, TextView tvSecond, CountDownListener listener) {
            // One tracked countdown: deadline is in epoch milliseconds, tvHour is the identity key
            // for its row, and resumeCountDowns swaps timer while keeping the listener.
            this.timer = timer;
            this.deadline = deadline;
            this.tvHour = tvHour;
            this.tvMinute = tvMinute;
            this.tvSecond = tvSecond;
            this.listener = listener;
        }
    }
}
