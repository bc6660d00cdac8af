/*
 * Shows one ranking board, weekly or yearly depending on the type argument, as a three-place
 * podium above a paged list of lower places, plus the signed-in user's own score and rank.
 * onCreate builds the list adapter and onViewCreated looks up the podium views. loadData then
 * requests a page; its callback pads a refresh to three entries, gives each entry its award text
 * from buildMarkList, lifts ranks 1 to 3 into the podium through bindTopRank and hands the rest to
 * the adapter. The adapter's refreshing flag is set by onRefresh and cleared by
 * onLoadMoreRequested and at the end of every callback, and it decides whether a response is
 * padded and rebuilds the podium or only adds rows. The podium entries and the last response stay
 * in fields between loads.
 */
package com.talrera.module.rankings;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.RankingsEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseRefreshFragment;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.voicebroadcast.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankChildFragment extends BaseRefreshFragment implements OnLoadMoreListener {

    /**
     * Type values sent with the ranking request; they differ from the int argument given to
     * newInstance, where 0 selects the weekly board.
     */
    public static final String WEEK_RANK = "1";

    public static final String YEAR_RANK = "2";

    /**
     * True when the type argument equals typeFirst (0); it picks WEEK_RANK or YEAR_RANK for
     * requests and 0 or 1 for the history screen.
     */
    private boolean isWeekRank;

    /**
     * Data of the last successful response; bindTopRank falls back to placeholders only while this
     * is null.
     */
    private RankingsEntity rankingsData;

    /**
     * Podium entries lifted out of a refresh response. They keep their values across loads, so a
     * refresh whose list does not start with a given rank leaves that slot holding the earlier
     * entry.
     */
    private RankingsEntity.Rankings firstRank;
    private RankingsEntity.Rankings secondRank;
    private RankingsEntity.Rankings thirdRank;

    private LinearLayout lastTitleLayout;
    private LinearLayout peopleAvatarLayout;
    private ImageView peopleArrow;

    private RecyclerAdapter<RankingsEntity.Rankings> rankAdapter;

    @BindView(R.id.cl_root)
    ConstraintLayout cl_root;

    @BindView(R.id.cv_avatar_1)
    ImageView cv_avatar_1;

    @BindView(R.id.cv_avatar_2)
    ImageView cv_avatar_2;

    @BindView(R.id.cv_avatar_3)
    ImageView cv_avatar_3;

    ImageView iv_shangzhoubangdan;

    CircleImageView iv_avatar;

    ImageView bg_head;

    TextView tv_first_price;

    @BindView(R.id.label_score_first)
    TextView label_score_first;

    TextView tv_first_price_mark;

    TextView tv_first_name;

    TextView tv_first_score;

    CircleImageView iv_avatar1;

    ImageView bg_head1;

    TextView tv_second_price;

    TextView tv_second_price_mark;

    TextView tv_second_name;

    TextView tv_second_score;

    CircleImageView iv_avatar2;

    ImageView bg_head2;

    TextView tv_third_price;

    TextView tv_third_price_mark;

    TextView tv_third_name;

    TextView tv_third_score;

    @BindView(R.id.iv_avatar9)
    ImageView iv_avatar9;

    @BindView(R.id.tv_name9)
    TextView tv_name9;

    @BindView(R.id.tv_score9)
    TextView tv_score9;

    @BindView(R.id.rank_ll_rank_empty)
    LinearLayout rank_ll_rank_empty;

    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(R.id.swipe)
    CusRefreshLayout swipe;
    View base;
    private Unbinder unbinder4;
    private final int typeFirst = 0;
    private final int typeSecond = 1;


    private int[] headRankDrawables = {R.drawable.head_rank1, R.drawable.head_rank2, R.drawable.head_rank3};

    /**
     * The type is read back in onCreate: 0 gives the weekly board and any other value the yearly
     * one.
     */
    public static RankChildFragment newInstance(int rankType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", rankType);
        RankChildFragment fragment = new RankChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a missing type key defaults to 0, which also
        // means weekly.
        isWeekRank = getArguments().getInt("type", 0) == typeFirst ? true : false;
        // Built in onCreate, so it outlives the view and keeps its rows; onViewCreated attaches it
        // to each new RecyclerView.
        rankAdapter =
                new RecyclerAdapter<RankingsEntity.Rankings>(getContext(), R.layout.item_ranking_list) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, RankingsEntity.Rankings rankings) {
                        int position = holder.getAdapterPosition();
                        // An empty avatar leaves the row's avatar view untouched rather than
                        // setting a default image.
                        if (!TextUtils.isEmpty(rankings.avatar)) {
                            holder.setImageUrl(R.id.iv_avatar, rankings.avatar);
                        }
                        holder.setText(R.id.tv_name, (CharSequence) rankings.nick);
                        holder.setText(R.id.tv_score, (CharSequence) (rankings.count + "分"));
                        // Ranks 1 to 3 are removed from a refreshed list and shown on the podium,
                        // so adapter position 0 is labelled 4 and position 5 is labelled 9.
                        holder.setText(R.id.tv_no, (CharSequence) (position + 4 + ""));

                        // Mark text comes from buildMarkList, for example "奖A、B": the first piece
                        // "奖A" goes to label_score_first, and the rest, rejoined with "、" ("B"),
                        // goes to label_score, which is hidden when empty. An empty mark splits
                        // into one empty piece, so both labels end up empty.
                        String[] marks = rankings.mark.split("、");
                        String price = "";
                        String priceMark = "";

                        if (marks.length > 0) {
                            price = marks[0];
                        }

                        if (marks.length > 1) {
                            priceMark = "";
                            for (int i = 1; i < marks.length; i++) {
                                if (i == 1) {
                                    priceMark = marks[i];
                                } else {
                                    priceMark = priceMark + "、" + marks[i];
                                }
                            }
                        }
                        if (TextUtils.isEmpty(priceMark)) {
                            holder.getView(R.id.label_score).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.label_score).setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.label_score_first, (CharSequence) price);
                        holder.setText(R.id.label_score, (CharSequence) priceMark);

                        holder.setOnItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserDollsActivity.startUserDollsActivity(RankChildFragment.this.getActivity(),
                                        rankings.userId, rankings.avatar, rankings.nick);
                            }
                        });

                    }
                };
        // Page size 20 is also the threshold that loadData compares each page's own size against
        // to decide whether more pages exist.
        rankAdapter.setPageSize(20);
        rankAdapter.setOnLoadMoreListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_rank, container, false);

        // Binds the @BindView fields; the unannotated views are found later in onViewCreated.
        unbinder4 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // 10 is in dp; RankItemDecoration converts it to pixels once, in its constructor.
        recycle.addItemDecoration(new RankItemDecoration(10));
        // The loadData callback and bindTopRank write to all of these views, so the lookups have
        // to be done before a response arrives.
        iv_shangzhoubangdan = (ImageView) view.findViewById(R.id.iv_shangzhoubangdan);
        lastTitleLayout = (LinearLayout) view.findViewById(R.id.ll_last_title);
        peopleAvatarLayout = (LinearLayout) view.findViewById(R.id.ll_people_avatar);
        peopleArrow = (ImageView) view.findViewById(R.id.iv_people_arrow);
        base = view.findViewById(R.id.base);

        iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        bg_head = (ImageView) view.findViewById(R.id.bg_head);
        // The first podium slot uses tv_price, tv_price2, tv_name and tv_score; the second and
        // third slots use the numbered ids below, matched to positions 0, 1 and 2 in bindTopRank.
        tv_first_price = (TextView) view.findViewById(R.id.tv_price);
        tv_first_price_mark = (TextView) view.findViewById(R.id.tv_price2);
        tv_first_name = (TextView) view.findViewById(R.id.tv_name);
        tv_first_score = (TextView) view.findViewById(R.id.tv_score);

        iv_avatar1 = (CircleImageView) view.findViewById(R.id.iv_avatar1);
        bg_head1 = (ImageView) view.findViewById(R.id.bg_head1);
        tv_second_price = (TextView) view.findViewById(R.id.tv_price3);
        tv_second_price_mark = (TextView) view.findViewById(R.id.tv_price4);
        tv_second_name = (TextView) view.findViewById(R.id.tv_name1);
        tv_second_score = (TextView) view.findViewById(R.id.tv_score1);

        iv_avatar2 = (CircleImageView) view.findViewById(R.id.iv_avatar2);
        bg_head2 = (ImageView) view.findViewById(R.id.bg_head2);
        tv_third_price = (TextView) view.findViewById(R.id.tv_price5);
        tv_third_price_mark = (TextView) view.findViewById(R.id.tv_price6);
        tv_third_name = (TextView) view.findViewById(R.id.tv_name2);
        tv_third_score = (TextView) view.findViewById(R.id.tv_score2);

        recycle.setAdapter(rankAdapter);
        iv_shangzhoubangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen is told 0 for the weekly board and 1 for the other.
                HistoryRankingsActivity.start(getContext(), isWeekRank ? 0 : 1);
            }
        });
    }

    @Override
    protected void loadData() {
        // Refresh and load-more send the same request; only the adapter's refreshing flag, read in
        // the callback, tells them apart.
        String type = isWeekRank ? WEEK_RANK : YEAR_RANK;
        getApi2().reqRankList(Account.curSid(), type, rankAdapter.getNextPage(), rankAdapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<RankingsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<RankingsEntity> response, int status) {
                        // A status above zero counts as success; anything else reports a load
                        // error to the adapter.
                        if (status > 0) {
                            // The page's own size, before the podium takes entries out of it.
                            int served = response.data.list.size();
                            // 头像列表不为空就显示
                            if (response.data.avatarList.size() == 0) {
                                // With no avatars, the whole previous-board entry point is hidden,
                                // including the button that opens the history screen.
                                iv_shangzhoubangdan.setVisibility(View.GONE);
                                lastTitleLayout.setVisibility(View.GONE);
                                peopleAvatarLayout.setVisibility(View.GONE);
                                peopleArrow.setVisibility(View.GONE);
                            } else {
                                iv_shangzhoubangdan.setVisibility(View.VISIBLE);
                                lastTitleLayout.setVisibility(View.VISIBLE);
                                peopleAvatarLayout.setVisibility(View.VISIBLE);
                                peopleArrow.setVisibility(View.VISIBLE);
                                // At most three avatars are shown; extra ones are ignored, and
                                // slots beyond the list length keep whatever image they had.
                                if (response.data.avatarList.size() > 0) {
                                    ImageUtil.loadImg(cv_avatar_1, response.data.avatarList.get(0));
                                }
                                if (response.data.avatarList.size() > 1) {
                                    ImageUtil.loadImg(cv_avatar_2, response.data.avatarList.get(1));
                                }
                                if (response.data.avatarList.size() > 2) {
                                    ImageUtil.loadImg(cv_avatar_3, response.data.avatarList.get(2));
                                }

                            }
                            // The user's own row is rewritten on every successful page, load-more
                            // pages included.
                            ImageUtil.loadImg(iv_avatar9, App.myAccount.data.avatar);
                            tv_name9.setText(App.myAccount.data.getNick());
                            tv_score9.setText(response.data.ownRankInfo.catchCount + "分");
                            // A rank of -1 means the user is off the board, so the label shows the
                            // points still needed, e.g. needScore 30 gives "上榜还需30分". Otherwise it
                            // shows the place, e.g. "第5名".
                            if (response.data.ownRankInfo.rank == -1) {
                                label_score_first.setText("上榜还需" + response.data.ownRankInfo.needScore + "分");
                            } else {
                                label_score_first.setText("第" + response.data.ownRankInfo.rank + "名");
                            }

                            // rankingsData and response.data are the same object, so the padding
                            // and removals below also change the list that is later handed to the
                            // adapter.
                            rankingsData = response.data;

                            // Placeholders carry only a name and a rank. Their null avatar and
                            // count make bindTopRank show the default avatar and the prompt text.
                            RankingsEntity.Rankings firstViewRank = new RankingsEntity.Rankings();
                            firstViewRank.nick = "虚位以待";
                            firstViewRank.rank = 1;

                            RankingsEntity.Rankings secondViewRank = new RankingsEntity.Rankings();
                            secondViewRank.nick = "虚位以待";
                            secondViewRank.rank = 2;

                            RankingsEntity.Rankings thirdViewRank = new RankingsEntity.Rankings();
                            thirdViewRank.nick = "虚位以待";
                            thirdViewRank.rank = 3;

                            // These checks run in this order on purpose, so a refresh always ends
                            // up with at least three entries (the podium); further pages get no
                            // padding. An empty response gets ranks 1, 2 and 3 appended, and a
                            // single entry gets ranks 2 and 3.
                            if(rankAdapter.isRefreshing() && rankingsData.list.size() == 0){
                                rankingsData.list.add(firstViewRank);
                            }
                            if(rankAdapter.isRefreshing() && rankingsData.list.size() == 1){
                                rankingsData.list.add(secondViewRank);
                            }
                            if(rankAdapter.isRefreshing() && rankingsData.list.size() == 2){
                                rankingsData.list.add(thirdViewRank);
                            }


                            // Exactly three entries means all of them go to the podium and none
                            // are left for the list, so the empty view shows. Four or more show
                            // the recycler; e.g. 5 entries leave ranks 4 and 5 as rows.
                            if (rankAdapter.isRefreshing() && !APPUtils.isListEmpty(rankingsData.list)) {
                                if (rankingsData.list.size() > 3) {
                                    recycle.setVisibility(View.VISIBLE);
                                    rank_ll_rank_empty.setVisibility(View.GONE);
                                } else {
                                    recycle.setVisibility(View.GONE);
                                    rank_ll_rank_empty.setVisibility(View.VISIBLE);
                                }

                                // buildMarkList returns null only for a null argument, so passing
                                // an empty list when there are no awards yields 100 empty marks.
                                List<String> mark_list = null;
                                if (rankingsData.rankAwards != null)
                                    mark_list = buildMarkList(rankingsData.rankAwards);
                                else
                                    mark_list = buildMarkList(new ArrayList<RankingsEntity.rankAwards>());

                                if (mark_list != null) {
                                    // Entry i gets the mark for rank i+1, which assumes the list
                                    // is ordered by rank from 1; padded placeholders get the marks
                                    // of the ranks they stand in for. The mark list has 100 slots,
                                    // so this covers lists of up to 100 entries.
                                    for (int i = 0; i < rankingsData.list.size(); i++) {
                                        rankingsData.list.get(i).mark = mark_list.get(i);
                                    }
                                }
                                // Each slot is taken only when the current head has the expected
                                // rank, checked in the order 1, 2, 3. Removing the head lets the
                                // next check see the following entry. If the head is rank 2, slot
                                // one is skipped and keeps its earlier value.
                                if (rankingsData.list.size() > 0 && rankingsData.list.get(0).rank == 1) {
                                    firstRank = rankingsData.list.get(0);
                                    rankingsData.list.remove(0);
                                }
                                if (rankingsData.list.size() > 0 && rankingsData.list.get(0).rank == 2) {
                                    secondRank = rankingsData.list.get(0);
                                    rankingsData.list.remove(0);
                                }
                                if (rankingsData.list.size() > 0 && rankingsData.list.get(0).rank == 3) {
                                    thirdRank = rankingsData.list.get(0);
                                    rankingsData.list.remove(0);
                                }
                                // Binding after the removals means an entry lifted to the podium
                                // is not also passed to the adapter.
                                bindTopRank(firstRank, 0);
                                bindTopRank(secondRank, 1);
                                bindTopRank(thirdRank, 2);
                            } else {
                                // Reached on a refresh only when isListEmpty reports the list
                                // empty; the podium is then redrawn from the entries kept from
                                // earlier loads.
                                if (rankAdapter.isRefreshing()) {
                                    recycle.setVisibility(View.GONE);
                                    rank_ll_rank_empty.setVisibility(View.VISIBLE);
                                    bindTopRank(firstRank, 0);
                                    bindTopRank(secondRank, 1);
                                    bindTopRank(thirdRank, 2);
                                } else {
                                    recycle.setVisibility(View.VISIBLE);
                                    rank_ll_rank_empty.setVisibility(View.GONE);
                                }
                            }
                            // More pages are judged on the page's own size: a full page of 20 asks
                            // for more, while 19 or fewer ends paging, even though up to three
                            // entries were moved to the podium.
                            rankAdapter.onLoadSuccess(response.data.list, served >= rankAdapter.getPageSize());
                        } else {
                            rankAdapter.onLoadError();
                        }
                        // Runs after success and failure alike. It clears the flag so the next
                        // onRefresh is not ignored, calls finishLoad and reveals the root layout,
                        // which therefore shows even after a failed first load.
                        rankAdapter.setRefresh(false);
                        finishLoad();
                        cl_root.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignores a refresh while one is running; the flag is set before loadData so that its
        // callback treats the response as a refresh.
        if (!rankAdapter.isRefreshing()) {
            rankAdapter.setRefresh(true);
            loadData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing the flag makes the callback add this page as plain rows, without padding or
        // podium changes.
        rankAdapter.setRefresh(false);
        loadData();
    }

    /**
     * position picks the slot: 0 is first, 1 second and 2 third. Once data exists, any other value
     * changes nothing.
     */
    private void bindTopRank(final RankingsEntity.Rankings ranks, int position) {
        // With no data yet, every slot gets the placeholder name, the prompt text and the default
        // avatar, whatever position is passed, so the three calls repeat the same work.
        if (rankingsData == null) {
            tv_first_name.setText("虚位以待");
            tv_first_score.setText("立即占榜");
            iv_avatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));

            tv_second_name.setText("虚位以待");
            tv_second_score.setText("立即占榜");
            iv_avatar1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));

            tv_third_name.setText("虚位以待");
            tv_third_score.setText("立即占榜");
            iv_avatar2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));
        } else {
            if (position == 0) {
                // Only a null avatar falls back to the default drawable; an empty string is still
                // passed to loadInto.
                if (ranks.avatar != null) {
                    ImageUtil.loadInto(getContext(), ranks.avatar, iv_avatar);
                } else {
                    iv_avatar.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));
                }
                tv_first_name.setText(ranks.nick);
                // Placeholders have no count, so they show the prompt text instead of a score.
                if (ranks.count != null) {
                    tv_first_score.setText(ranks.count + "分");
                } else {
                    tv_first_score.setText("立即占榜");
                }

                // Same split as in the list rows: "奖A、B" gives the price "奖A" and the price mark
                // "B".
                String[] marks = ranks.mark.split("、");
                String price = "";
                String priceMark = "";

                if (marks.length > 0) {
                    price = marks[0];
                }

                if (marks.length > 1) {
                    priceMark = "";
                    for (int i = 1; i < marks.length; i++) {
                        if (i == 1) {
                            priceMark = marks[i];
                        } else {
                            priceMark = priceMark + "、" + marks[i];
                        }
                    }
                }
                tv_first_price.setText(price);
                tv_first_price_mark.setText(priceMark);

                // The avatar opens the user's screen only when the entry has award text, while
                // bg_head opens it for every entry, placeholders included.
                if (!TextUtils.isEmpty(ranks.award)) {
                    iv_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                    ranks.avatar, ranks.nick);
                        }
                    });
                }
                bg_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                ranks.avatar, ranks.nick);
                    }
                });

            }
            // Same steps as the first slot, writing to the second slot's views.
            if (position == 1) {
                if (ranks.avatar != null) {
                    ImageUtil.loadInto(getContext(), ranks.avatar, iv_avatar1);
                } else {
                    iv_avatar1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));
                }
                tv_second_name.setText(ranks.nick);
                if (ranks.count != null) {
                    tv_second_score.setText(ranks.count + "分");
                } else {
                    tv_second_score.setText("立即占榜");
                }

                String[] marks = ranks.mark.split("、");
                String price = "";
                String priceMark = "";
                if (marks.length > 0) {
                    price = marks[0];
                }
                if (marks.length > 1) {
                    priceMark = "";
                    for (int i = 1; i < marks.length; i++) {
                        if (i == 1) {
                            priceMark = marks[i];
                        } else {
                            priceMark = priceMark + "、" + marks[i];
                        }
                    }
                }
                tv_second_price.setText(price);
                tv_second_price_mark.setText(priceMark);

                if (!TextUtils.isEmpty(ranks.award)) {
                    iv_avatar1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                    ranks.avatar, ranks.nick);
                        }
                    });
                }
                bg_head1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                ranks.avatar, ranks.nick);
                    }
                });
            }
            // Same steps again for the third slot's views.
            if (position == 2) {
                if (ranks.avatar != null) {
                    ImageUtil.loadInto(getContext(), ranks.avatar, iv_avatar2);
                } else {
                    iv_avatar2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ww_morentouxiang));
                }
                tv_third_name.setText(ranks.nick);
                if (ranks.count != null) {
                    tv_third_score.setText(ranks.count + "分");
                } else {
                    tv_third_score.setText("立即占榜");
                }
                String[] marks = ranks.mark.split("、");
                String price = "";
                String priceMark = "";
                if (marks.length > 0) {
                    price = marks[0];
                }
                if (marks.length > 1) {
                    for (int i = 1; i < marks.length; i++) {
                        if (i == 1) {
                            priceMark = marks[i];
                        } else {
                            priceMark = priceMark + "、" + marks[i];
                        }
                    }
                }
                tv_third_price.setText(price);
                tv_third_price_mark.setText(priceMark);

                if (!TextUtils.isEmpty(ranks.award)) {
                    iv_avatar2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                    ranks.avatar, ranks.nick);
                        }
                    });
                }
                bg_head2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDollsActivity.startUserDollsActivity(getActivity(), ranks.userId,
                                ranks.avatar, ranks.nick);
                    }
                });

            }
        }
    }


    /**
     * An inner, non-static class, so that its constructor can call getActivity; it is built in
     * onViewCreated, while the fragment is attached.
     */
    public class RankItemDecoration extends RecyclerView.ItemDecoration {

        int topOffset;

        public RankItemDecoration(int dividerDp) {
            topOffset = ALDisplayMetricsManager.dip2px(getActivity(), dividerDp);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            /* 最后一项底部多留80dp的空间 */
            outRect.left = 0;
            outRect.right = 0;
            // Every item, the first included, gets the topOffset gap above it; items other than
            // the last get a bottom of 0.
            outRect.top = topOffset;

            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 80f);
            } else {
                outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 0f);
            }
        }
    }

    // 拼接 Mark
    private List<String> buildMarkList(List<RankingsEntity.rankAwards> rankAwards) {
        // Returns a list indexed by rank minus one: slot i holds the joined award text for rank
        // i+1.
        if (rankAwards == null) {
            return null;
        }
        List<String> mark_list = new ArrayList<>();
        // 101 slots, indices 0 to 100, so an index equals its rank number. Each ranking token must
        // be an integer in that range, or parseInt or set throws.
        for (int i = 0; i <= 100; i++) {
            mark_list.add("");
        }
        for (int i = 0; i < rankAwards.size(); i++) {
            // ranking is a comma list of rank numbers. Example: the awards {ranking "1,2", mark
            // "A"} and then {ranking "1", mark "B"} give slot 1 "奖A、B" and slot 2 "奖A".
            String[] rank_nums = rankAwards.get(i).ranking.split(",");
            // split drops trailing empty strings, so only an all-comma value such as ",," gives
            // length 0. An empty ranking gives one empty token, which is skipped below.
            if (rank_nums.length == 0) {
                continue;
            }
            for (int j = 0; j < rank_nums.length; j++) {
                if (!TextUtils.isEmpty(rank_nums[j])) {
                    int rankIndex = Integer.parseInt(rank_nums[j]);
                    mark_list.set(rankIndex, mark_list.get(rankIndex).equals("") ? "奖" + rankAwards.get(i).mark : mark_list.get(rankIndex) + "、" + rankAwards.get(i).mark);
                }
            }
        }
        // Dropping slot 0 shifts every mark down by one, so the list has 100 entries and get(0) is
        // rank 1's text; marks given to rank 0 are lost.
        mark_list.remove(0);
        return mark_list;
    }
}
