/*
 * Runs a swipe-card matching screen. The presenter loads teams, interest tags and character tags,
 * and search results go into pairList, which both PairCardAdapter and CardSwipeCallback read. The
 * filter panel edits pending values; btn_finish copies them into the applied fields and calls
 * searchPairs with page type 0, which replaces the deck, while an emptied deck asks for page type
 * 1, which appends. Swiped cards are kept in swipedList so rewindCard can restore the latest one.
 * Tab "0" ties searches and direction-4 swipes to the chosen team, tab "1" opens a team detail
 * screen instead, and the view model's logout result sends the user to LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bar.DoubleHeadedDragonBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.PairListBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.message.ReviceYqActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.cyrorel.exclusive.view.layoutmanager.CardLayoutManager;
import com.cyrorel.exclusive.view.layoutmanager.CardSwipeCallback;
import com.cyrorel.exclusive.view.layoutmanager.CardSwipeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class PairMainActivity1
        extends BaseActivity
        implements PairListView {
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.tv_choose_team)
    TextView tvChooseTeam;
    @BindView(R.id.btn_yq)
    RelativeLayout btnYq;
    @BindView(R.id.tv_yq)
    TextView tvYq;
    @BindView(R.id.line_yq)
    View lineYq;
    @BindView(R.id.btn_jr)
    RelativeLayout btnJr;
    @BindView(R.id.tv_jr)
    TextView tvJr;
    @BindView(R.id.line_jr)
    View lineJr;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.tv_tag_cout)
    TextView tvTagCout;
    @BindView(R.id.tag_fl)
    TagFlowLayout tagFl;
    @BindView(R.id.tag_fl1)
    TagFlowLayout tagFl1;
    @BindView(R.id.tv_agr)
    TextView tvAgr;
    @BindView(R.id.agr_fw)
    TextView agrFw;
    @BindView(R.id.sk_age)
    DoubleHeadedDragonBar skAge;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.grade_fw)
    TextView gradeFw;
    @BindView(R.id.sk_grade)
    DoubleHeadedDragonBar skGrade;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.tv_sex2)
    TextView tvSex2;
    @BindView(R.id.tv_sex3)
    TextView tvSex3;
    @BindView(R.id.btn_set1)
    ImageView btnSet1;
    @BindView(R.id.btn_received_the_invitation)
    ImageView btnReceivedTheInvitation;
    @BindView(R.id.user_rv)
    RecyclerView userRv;
    @BindView(R.id.v_no_data)
    LinearLayout vNoData;
    @BindView(R.id.v_hase_data)
    FrameLayout vHaseData;
    @BindView(R.id.v_team)
    RelativeLayout vTeam;
    @BindView(R.id.v_pair)
    RelativeLayout vPair;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.v_jc1)
    TextView vJc1;
    @BindView(R.id.s_v)
    RelativeLayout sV;
    @BindView(R.id.v_jc2)
    TextView vJc2;
    @BindView(R.id.s_3)
    RelativeLayout s3;
    @BindView(R.id.v_jc3)
    TextView vJc3;
    @BindView(R.id.v_jc4)
    TextView vJc4;

    /**
     * Tag adapters for the filter panel, created in showEnjoyTags and showXgTags: tagFl shows the
     * enjoy tags and tagFl1 the character tags.
     */
    TagAdapter enjoyTagAdapter;
    TagAdapter xgTagAdapter;

    /**
     * The deck read by PairCardAdapter and CardSwipeCallback. Index 0 is where rewindCard puts a
     * card back and what showRelationError updates. A page-type-0 result replaces this reference
     * instead of filling it, so each replacement is followed by cardCallback.setItems to keep both
     * readers on the same list.
     */
    private List<PairListBean.ListBean> pairList;
    /**
     * Cards removed by swiping, in swipe order. rewindCard pops from its end, and a page-type-0
     * result clears it.
     */
    private List<PairListBean.ListBean> swipedList;
    private CardSwipeCallback cardCallback;
    private PairCardAdapter pairAdapter;

    private int pageIndex = 0;
    /**
     * Guide overlay step: 1 at start, 2 after the first bottom_btn press, and any press in step 2
     * closes the guide.
     */
    private int step = 1;
    /**
     * "0" or "1", set by btn_yq and btn_jr. It picks the card label, what a direction-4 swipe does
     * and whether the team row shows in the filter panel.
     */
    private String tabType = "0";
    private String teamId = "";
    /**
     * Each pending field holds an unconfirmed filter-panel edit. btn_finish copies it into the
     * matching applied field that searches use.
     */
    private String pendingTeamId = "";
    /**
     * "-1" matches the tv_sex1 choice, "1" matches tv_sex2 and "0" matches tv_sex3.
     */
    private String sexFilter = "-1";
    private String pendingSex = "";
    /**
     * Default age range 16–40. initListeners also uses these values as the bounds of skAge.
     */
    private String minAge = "16";
    private String pendingMinAge = "";
    private String maxAge = "40";
    private String pendingMaxAge = "";
    /**
     * Grade bounds have no pending copy. skGrade's label callback writes them directly.
     */
    private String minGrade = "0";
    private String maxGrade = "100";
    /**
     * Comma-separated ids of the selected tags, rebuilt on btn_finish. An empty string means no
     * tag is selected.
     */
    private String enjoyIds = "";
    private String characterTagIds = "";
    /**
     * Label shown on every card in tab "0". It is set from the first loaded team or from the
     * picker on btn_finish.
     */
    private String teamName = "";

    private List<EnjoyTagBean.enjoyEntity> enjoyTags;
    private List<XgTageBean.enjoyEntity> xgTags;

    /**
     * Reads the outer pairList field on each call, so it follows a reassignment of the list. A new
     * instance is built whenever the deck is replaced, rewound or redrawn after a relation error.
     */
    private class PairCardAdapter extends RecyclerView.Adapter {

        public class PairCardViewHolder extends RecyclerView.ViewHolder {

            ImageView itemImage;
            ImageView inviteButton;
            ImageView nextButton;
            ImageView levelIcon;
            TextView teamNameText;
            TextView nameText;
            TextView infoText;
            LinearLayout infoButton;
            TagFlowLayout tagLayout;

            /**
             * Looks up the card's child views once per holder, so binding does not search the view
             * tree again.
             */
            PairCardViewHolder(View view) {
                super(view);
                itemImage = view.findViewById(R.id.item_img);
                inviteButton = view.findViewById(R.id.btn_invitation);
                nextButton = view.findViewById(R.id.btn_next);
                levelIcon = view.findViewById(R.id.iv_lv);
                teamNameText = view.findViewById(R.id.tv_team);
                nameText = view.findViewById(R.id.tv_name);
                infoText = view.findViewById(R.id.tv_info);
                infoButton = view.findViewById(R.id.info_btn);
                tagLayout = view.findViewById(R.id.xg_tag);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pair_main, parent, false);
            PairCardViewHolder viewHolder = new PairCardViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Binds the bean at this position. The click lambdas capture this position and read
            // pairList with it when clicked.
            PairCardViewHolder holder = (PairCardViewHolder)viewHolder;
            ImageView itemImage = holder.itemImage;
            ImageView levelIcon = holder.levelIcon;

            // The launcher icon shows until the avatar loads. The avatar path is appended to a
            // fixed base address.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher);
                Glide.with(activity)
                        .load("http://cdn.example/" + pairList.get(position).getAvatar())
                        .apply(options)
                        .into(itemImage);
                // Tab "0" shows the applied teamName on every card. Tab "1" shows the card's own
                // taskname, or an empty label when that is missing.
                if(tabType.equals("0")){
                    holder.teamNameText.setText(teamName);
                }else{
                    String taskName = pairList.get(position).getTaskname();
                    if(ObjectUtils.isEmpty(taskName)){
                        taskName = "";
                    }
                    holder.teamNameText.setText(taskName);
                }
                // An isattention of 0 or 2 shows icon_pair_like1 and any other value shows
                // icon_pair_like. onLikeClick uses the same test to choose the request.
                if(pairList.get(position).getIsattention()==0||pairList.get(position).getIsattention()==2){
                    holder.inviteButton.setBackgroundResource(R.mipmap.icon_pair_like1);
                }else {
                    holder.inviteButton.setBackgroundResource(R.mipmap.icon_pair_like);
                }
                holder.inviteButton.setOnClickListener(view -> PairCardAdapter.this.onLikeClick(position, view));
                holder.nextButton.setBackgroundResource(R.mipmap.icon_return);
                holder.nextButton.setOnClickListener(view -> PairCardAdapter.this.onRewindClick(view));
                holder.infoButton.setOnClickListener(view -> PairCardAdapter.this.onInfoClick(position, view));

                holder.nameText.setText(pairList.get(position).getUsername());
                // Joins age, a sex label and star with full-width commas. The sex label has one
                // text when getSex() is "1" and another for any other value.
                holder.infoText.setText(pairList.get(position).getAge()+"，"+(pairList.get(position).getSex().equals("1")?"男":"女")+"，"+pairList.get(position).getStar());
                // Splits enjoynameStr on commas, so "a,b" gives two tags. When the string is empty
                // the tag row is hidden.
                if(!ObjectUtils.isEmpty(pairList.get(position).getEnjoynameStr())){
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    List<String> list = Arrays.asList(pairList.get(position).getEnjoynameStr().split(","));
                    TagAdapter tagAdapter = new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(activity)
                                    .inflate(R.layout.item_pair_tag,((PairCardViewHolder)viewHolder).tagLayout, false);
                            tv.setText(s);
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, String o) {
                            // Returning true marks every tag on the card as selected when it is
                            // shown.
                            return true;
                        }
                    };
                    holder.tagLayout.setAdapter(tagAdapter);
                }else {
                    holder.tagLayout.setVisibility(View.GONE);
                }

            // Levels 0 to 20 each load their own icon. Any other value loads none in this method.
            switch (pairList.get(position).getUserlevel()){
                case 1:
                    Glide.with(activity).load(R.mipmap.lv_1).into(levelIcon);
                    break;
                case 2:
                    Glide.with(activity).load(R.mipmap.lv_2).into(levelIcon);
                    break;
                case 3:
                    Glide.with(activity).load(R.mipmap.lv_3).into(levelIcon);
                    break;
                case 4:
                    Glide.with(activity).load(R.mipmap.lv_4).into(levelIcon);
                    break;
                case 5:
                    Glide.with(activity).load(R.mipmap.lv_5).into(levelIcon);
                    break;
                case 6:
                    Glide.with(activity).load(R.mipmap.lv_6).into(levelIcon);
                    break;
                case 7:
                    Glide.with(activity).load(R.mipmap.lv_7).into(levelIcon);
                    break;
                case 8:
                    Glide.with(activity).load(R.mipmap.lv_8).into(levelIcon);
                    break;
                case 9:
                    Glide.with(activity).load(R.mipmap.lv_9).into(levelIcon);
                    break;
                case 10:
                    Glide.with(activity).load(R.mipmap.lv_10).into(levelIcon);
                    break;
                case 11:
                    Glide.with(activity).load(R.mipmap.lv_11).into(levelIcon);
                    break;
                case 12:
                    Glide.with(activity).load(R.mipmap.lv_12).into(levelIcon);
                    break;
                case 13:
                    Glide.with(activity).load(R.mipmap.lv_13).into(levelIcon);
                    break;
                case 14:
                    Glide.with(activity).load(R.mipmap.lv_14).into(levelIcon);
                    break;
                case 15:
                    Glide.with(activity).load(R.mipmap.lv_15).into(levelIcon);
                    break;
                case 16:
                    Glide.with(activity).load(R.mipmap.lv_16).into(levelIcon);
                    break;
                case 17:
                    Glide.with(activity).load(R.mipmap.lv_17).into(levelIcon);
                    break;
                case 18:
                    Glide.with(activity).load(R.mipmap.lv_18).into(levelIcon);
                    break;
                case 19:
                    Glide.with(activity).load(R.mipmap.lv_19).into(levelIcon);
                    break;
                case 20:
                    Glide.with(activity).load(R.mipmap.lv_20).into(levelIcon);
                    break;
                case 0:
                    Glide.with(activity).load(R.mipmap.lv_0).into(levelIcon);
                    break;
            }
        }

        /**
         * Sends "1" when isattention is 0 or 2 and "0" otherwise. The bean itself is not changed
         * here, and showRelationError is what rewrites it on failure.
         */
        private void onLikeClick(int position, View view) {
            if(pairList.get(position).getIsattention()==0||pairList.get(position).getIsattention()==2){
                ((PairPresenter) presenter).updateRelation(pairList.get(position).getUserid(), "1");
            }else {
                ((PairPresenter) presenter).updateRelation(pairList.get(position).getUserid(), "0");
            }
        }

        /**
         * Rewinding works on the whole deck, not on the clicked card, so it goes straight to the
         * activity.
         */
        private void onRewindClick(View view) {
            PairMainActivity1.this.rewindCard();
        }

        /**
         * Opens the detail screen for the user at the captured position.
         */
        private void onInfoClick(int position, View view) {
            startActivity(new Intent(activity, NearbyDetailActivity.class)
                    .putExtra("user_id", PairMainActivity1.this.pairList.get(position).getUserid()));
        }

        @Override
        public int getItemCount() {
            return PairMainActivity1.this.pairList.size();
        }
    }
    /**
     * The view model is scoped to this activity. Its logout result is observed before the
     * presenter is built, and the presenter gets the same instance.
     */
    @Override
    public PairPresenter createPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new PairPresenter(viewModel);
    }

    /**
     * Passes false to the base setup, then sets up the bar here with topView as the title bar so
     * its content sits below the status bar.
     */
    @Override
    public void initImmersionBar(boolean all) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary) //导航栏颜色
                .statusBarDarkFont(false)     //设置状态栏字体深色或浅色
                .init();
    }

    /**
     * On success this turns off auto-login and posts LOGOUT. It then finishes this screen
     * before opening LoginActivity.
     */
    private void handleLogout(Resource r) {
        dispatchResource(r, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean model) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                PairMainActivity1.this.finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }

        });
    }

    /**
     * Sends a Resource to the callback by status. A null resource is ignored. SUCCESS calls
     * onStart then onSuccess with the data. ERROR calls onStart, shows a toast only when
     * callback.enabled is false, then always calls onError. LOADING calls only onNext. Any other
     * status does nothing.
     */
    public <T> void dispatchResource(Resource<T> r, ResultCallback<T> callback) {
        if (r == null) {
            return;
        }
        if (r.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(r.data);
        } else if (r.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(r.getMessage());
            }
            callback.onError(r.code, r.getMessage());
        } else if (r.status == Status.LOADING) {
            callback.onNext(r.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pair_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must be non-null before initListeners runs, because the card callback gets
        // pairList and onSwiped adds to swipedList.
        pairList = new ArrayList<>();
        swipedList = new ArrayList<>();
        new ColorBar(activity,
                getResources().getColor(R.color.tab_id_color), 5)
                .setWidth(DensityUtil.dp2px(activity, 45));
                UserCacheManager.updateMyReleate(this);
    }

    @Override
    protected void initListeners() {
        // the pending filter values are applied when the filter panel is confirmed
        pendingSex = sexFilter;
        // Seeding the pending values from the applied ones means that confirming the panel without
        // touching a control keeps the current filter.
        pendingMinAge = minAge;
        pendingMaxAge = maxAge;

        pairAdapter = new PairCardAdapter();

        userRv.setItemAnimator(new DefaultItemAnimator());
        userRv.setAdapter(pairAdapter);
        // The callback gets the same list reference the adapter reads, which is why showPairs
        // calls setItems after each replacement.
        cardCallback = new CardSwipeCallback(userRv.getAdapter(), pairList);
        cardCallback.setListener(new CardSwipeListener<PairListBean.ListBean>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                PairCardAdapter.PairCardViewHolder holder = (PairCardAdapter.PairCardViewHolder)viewHolder;
                // Fades the card as it moves: a ratio of 0.5 gives alpha 0.9, and a full swipe
                // (ratio ±1) gives 0.8.
                viewHolder.itemView.setAlpha(1.0f - (Math.abs(ratio) * 0.2f));
            }

            @Override
            public void onItemClick(PairListBean.ListBean t) {
                Log.d("onSwipedOnClick","Userid: " + t.getUserid());
                startActivity(new Intent(activity, NearbyDetailActivity.class)
                        .putExtra("user_id", t.getUserid()));
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, PairListBean.ListBean t, int direction) {
                // Recorded so rewindCard can bring it back. Alpha is reset to 1 because the faded
                // view can be bound to another card.
                swipedList.add(t);
                viewHolder.itemView.setAlpha(1f);
                // Only direction 4 acts. In tab "0" it adds the user to the applied team through
                // the presenter; in tab "1" it opens the card's group in TeamDetailActivity. Other
                // directions only record the swipe.
                if(direction==4){
                    if(tabType.equals("0")){
                        ((PairPresenter) presenter).addToTeam(t.getUserid(), teamId);
                    }else {
                        startActivity(new Intent(activity, TeamDetailActivity.class)
                                .putExtra("group_id", t.getGroupid()));
                    }
                }
            }



            @Override
            public void onEmpty() {
                // After 100 ms it requests page type 1 with the applied filters, which showPairs
                // appends to the deck instead of replacing it.
                userRv.postDelayed(() -> ((PairPresenter) presenter).searchPairs(tabType, teamId, sexFilter, minAge, maxAge, minGrade, maxGrade, enjoyIds, characterTagIds, 1),100);
            }
        });
        // The helper turns drags into the callback's swipe events. The card layout manager gets
        // both the RecyclerView and the helper, and attaching the helper makes the gestures
        // active.
        ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(userRv, touchHelper);
        userRv.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(userRv);
        ((PairPresenter) presenter).loadTeams();
        ((PairPresenter) presenter).loadEnjoyTags();
        ((PairPresenter) presenter).loadXgTags();
        // Bounds come from the default strings, 16 and 40.
        skAge.setMinValue(Integer.valueOf(minAge));
        skAge.setMaxValue(Integer.valueOf(maxAge));
        skAge.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            @Override
            public String getMinMaxString(int minValue, int maxValue) {
                return minValue + "~" + maxValue;
            }

            @Override
            public void onEndTouch(float minPercent, float maxPercent) {
                // Casts to int for the pending values, while the labels show the raw floats: 18.0f
                // and 30.0f give pending "18" and "30" but the label text "18.0~30.0".
                pendingMinAge = ""+(int) minPercent;
                pendingMaxAge = ""+(int) maxPercent;
                agrFw.setText(minPercent + "~" + maxPercent);
                tvAgr.setText(minPercent + "-" + maxPercent+"岁");
            }
        });

        skGrade.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            @Override
            public String getMinMaxString(int minValue, int maxValue) {
                // Writes straight into the applied grade fields each time the label is built. The
                // next search therefore uses them without btn_finish.
                minGrade = ""+minValue;
                maxGrade = ""+maxValue;

                gradeFw.setText(minValue + "~" + maxValue);
                return minValue + "~" + maxValue;
            }

            @Override
            public void onEndTouch(float minPercent, float maxPercent) {

            }
        });

    }

    /**
     * Moves the most recently swiped card back to index 0. For example, swipedList [A, B] with
     * pairList [C] becomes pairList [B, C] and swipedList [A]. A new adapter is set and handed to
     * the callback so the layout rebuilds. Nothing happens when nothing has been swiped.
     */
    public void rewindCard() {
        if (swipedList.size() > 0) {
            pairList.add(0, swipedList.get(swipedList.size() - 1));
            swipedList.remove(swipedList.size() - 1);
            pairAdapter = new PairCardAdapter();
            cardCallback.setItems(pairList);
            userRv.setAdapter(pairAdapter);
            cardCallback.setAdapter(pairAdapter);
        }
    }

    @Override
    protected void reload() {

    }

    @OnClick({R.id.bottom_btn, R.id.skip_btn, R.id.btn_finish, R.id.tv_sex1,R.id.tv_sex2, R.id.tv_sex3, R.id.btn_jr,
            R.id.btn_yq , R.id.v_pair, R.id.tv_choose_team, R.id.btn_set1, R.id.btn_received_the_invitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set1:
                // Opens the filter panel only when it is hidden. The team row appears only in tab
                // "0".
                if(!vPair.isShown()){
                    vPair.setVisibility(View.VISIBLE);
                    if(tabType.equals("0")){
                        vTeam.setVisibility(View.VISIBLE);
                    }else {
                        vTeam.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_received_the_invitation:
                startActivity(new Intent(activity, ReviceYqActivity.class));
                break;
            // Tapping the panel's own root view closes it without applying changes.
            case R.id.v_pair:
                if(vPair.isShown()){
                    vPair.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_choose_team:
                // The picker answers through EventBus with TEAM_CHOSEN, which onMessage handles.
                startActivity(new Intent(activity, ChooseTeamActivity.class));
                break;
            case R.id.btn_finish:
                // The team changes only in tab "0" and only when the label is non-empty. The label
                // text and pendingTeamId become the applied team.
                if(tabType.equals("0")){
                    if(!ObjectUtils.isEmpty(tvChooseTeam.getText().toString())){
                        teamName = tvChooseTeam.getText().toString();
                        teamId = pendingTeamId;
                    }
                }
                // Copies the pending values even if the controls were never touched, since
                // initListeners seeded them from the applied ones.
                sexFilter = pendingSex;
                minAge = pendingMinAge;
                maxAge = pendingMaxAge;

                vPair.setVisibility(View.GONE);
                enjoyIds = "";
                // Maps selected positions to ids by index. For selected {0, 2} with ids 5, 7, 9
                // this builds "5,9,", and the trailing comma is removed to give "5,9". The id
                // order follows the set's iteration order. A selection can exist only after
                // showEnjoyTags has set enjoyTags.
                Set<Integer> selectPosSet = tagFl.getSelectedList();
                Iterator<Integer> its = selectPosSet.iterator();
                while(its.hasNext()){
                    Integer s = its.next();
                    for(int i = 0;i < enjoyTags.size();i++){
                        if(i == s){
                            enjoyIds+=enjoyTags.get(i).enjoyid+",";
                        }
                    }
                }
                if(enjoyIds.endsWith(",")){
                    enjoyIds = enjoyIds.substring(0, enjoyIds.length()-1);
                }

                characterTagIds = "";
                // Builds the character tag ids the same way, from tagFl1 and xgTags.
                Set<Integer> xgPosSet = tagFl1.getSelectedList();
                Iterator<Integer> itsxg = xgPosSet.iterator();
                while(itsxg.hasNext()){
                    Integer s = itsxg.next();
                    for(int i = 0;i < xgTags.size();i++){
                        if(i == s){
                            characterTagIds+=xgTags.get(i).charactertagid+",";
                        }
                    }
                }
                if(characterTagIds.endsWith(",")){
                    characterTagIds = characterTagIds.substring(0, characterTagIds.length()-1);
                }

                ((PairPresenter) presenter).searchPairs(tabType, teamId, sexFilter, minAge, maxAge, minGrade, maxGrade, enjoyIds, characterTagIds, 0);
                break;
            case R.id.skip_btn:
                // Skipping closes the guide and stores the done flag, so showPairs will not show
                // it again.
                sV.setVisibility(View.GONE);
                MyApplication.setPairGuideDone(true);
                break;
            case R.id.bottom_btn:
                // The first press moves to step 2: it shows v_jc2 and s_3, hides the skip button
                // and changes the button text. The next press closes the guide and stores the done
                // flag.
                if(step==1){
                    step = 2;
                    vJc1.setVisibility(View.GONE);
                    vJc2.setVisibility(View.VISIBLE);
                    vJc3.setVisibility(View.GONE);
                    vJc4.setVisibility(View.GONE);
                    s3.setVisibility(View.VISIBLE);
                    skipBtn.setVisibility(View.GONE);
                    bottomBtn.setText("完成");
                }else {
                    sV.setVisibility(View.GONE);
                    MyApplication.setPairGuideDone(true);
                }
                break;
            // The three sex buttons act as one choice. Each sets pendingSex and gives itself the
            // bg1 style with white text and the other two the bg2 style with grey text.
            case R.id.tv_sex1:
                pendingSex = "-1";
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            case R.id.tv_sex2:
                pendingSex = "1";
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            case R.id.tv_sex3:
                pendingSex = "0";
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            // Switching tabs restyles the two tab labels and searches again at once with page type
            // 0 and the filters already applied.
            case R.id.btn_yq:
                lineYq.setVisibility(View.VISIBLE);
                lineJr.setVisibility(View.INVISIBLE);
                tvYq.setTextColor(Color.parseColor("#FF698CD6"));
                tvJr.setTextColor(Color.parseColor("#FFA0A0A0"));
                tabType = "0";
                ((PairPresenter) presenter).searchPairs(tabType, teamId, sexFilter, minAge, maxAge, minGrade, maxGrade, enjoyIds, characterTagIds, 0);
                break;
            case R.id.btn_jr:
                lineYq.setVisibility(View.INVISIBLE);
                lineJr.setVisibility(View.VISIBLE);
                tvYq.setTextColor(Color.parseColor("#FFA0A0A0"));
                tvJr.setTextColor(Color.parseColor("#FF698CD6"));
                tabType = "1";
                ((PairPresenter) presenter).searchPairs(tabType, teamId, sexFilter, minAge, maxAge, minGrade, maxGrade, enjoyIds, characterTagIds, 0);
                break;
        }
    }


    /**
     * Only a failed page-type-0 search shows the no-data view. A failed append leaves the current
     * deck on screen.
     */
    @Override
    public void showPairsError(String message, int pageType) {
        if(pageType == 0){
            vNoData.setVisibility(View.VISIBLE);
            vHaseData.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPairs(PairListBean pairListBean, int pageType) {
        // Page type above 0 appends. The list is added to the existing deck, the callback gets it
        // again and the adapter is told all data changed. An empty or missing page switches to the
        // no-data view.
        if(pageType>0){
            if(!ObjectUtils.isEmpty(pairListBean.getList())){
                if(pairListBean.getList().size()>0){
                    pairList.addAll(pairListBean.getList());
                    cardCallback.setItems(pairList);
                    userRv.getAdapter().notifyDataSetChanged();
                }
            }else {
                vNoData.setVisibility(View.VISIBLE);
                vHaseData.setVisibility(View.GONE);
            }
        }else {
            if(!ObjectUtils.isEmpty(pairListBean.getList())){
                if(pairListBean.getList().size()>0){
                    vNoData.setVisibility(View.GONE);
                    vHaseData.setVisibility(View.VISIBLE);
                    // Replaces the list reference and clears swipedList, so rewind cannot bring
                    // back cards from an earlier search. A new adapter is set and both the
                    // callback's items and its adapter are updated to match.
                    pairList = pairListBean.getList();
                    swipedList.clear();
                    ListUtils.log("list--"+pairList);
                    pairAdapter = new PairMainActivity1.PairCardAdapter();
                    cardCallback.setItems(pairList);
                    userRv.setAdapter(pairAdapter);
                    cardCallback.setAdapter(pairAdapter);
                    // The guide overlay appears on each fresh result until skip_btn or the second
                    // bottom_btn press stores the done flag.
                    if(!MyApplication.isPairGuideDone()){
                        sV.setVisibility(View.VISIBLE);
                    }
                }else {
                    vNoData.setVisibility(View.VISIBLE);
                    vHaseData.setVisibility(View.GONE);
                }
            }else {
                vNoData.setVisibility(View.VISIBLE);
                vHaseData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTeams(TeamListBean listBean) {
        // The first team becomes both the applied and the pending team and fills the picker label,
        // then a page-type-0 search starts. An empty team list shows the no-data view and does not
        // search.
        if(listBean.getList().size()>0){
            vNoData.setVisibility(View.GONE);
            vHaseData.setVisibility(View.VISIBLE);
            teamId = listBean.getList().get(0).getGroupid();
            pendingTeamId = teamId;
            teamName = listBean.getList().get(0).getTaskname();
            tvChooseTeam.setText(teamName);
            ((PairPresenter) presenter).searchPairs(tabType, teamId, sexFilter, minAge, maxAge, minGrade, maxGrade, enjoyIds, characterTagIds, 0);
        }else {
            vNoData.setVisibility(View.VISIBLE);
            vHaseData.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showXgTags(XgTageBean tageBean) {
        // Each tag's is_check decides whether it starts selected. btn_finish later reads
        // selections by position in xgTags.
        xgTags = tageBean.list;
        xgTagAdapter = new TagAdapter<XgTageBean.enjoyEntity>(xgTags) {
            @Override
            public View getView(FlowLayout parent, int position, XgTageBean.enjoyEntity s) {
                TextView tv = (TextView) LayoutInflater.from(activity)
                        .inflate(R.layout.item_tags, tagFl1, false);
                tv.setText(s.charactertagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, XgTageBean.enjoyEntity o) {

                return o.is_check;
            }

        };
        tagFl1.setAdapter(xgTagAdapter);
    }

    @Override
    public void showInviteResult(String message) {
        ToastUtils.show(activity, message, true, 500);
    }

    /**
     * Sets isattention on the item at index 0 from the argument: "0" gives 0 and any other value
     * gives 1. The adapter is then rebuilt so the like icon is drawn again.
     */
    @Override
    public void showRelationError(String message, String isattention) {
        if(isattention.equals("0")){
            pairList.get(0).setIsattention(0);
        }else {
            pairList.get(0).setIsattention(1);
        }
        ListUtils.log("list--"+pairList);
        pairAdapter = new PairMainActivity1.PairCardAdapter();
        cardCallback.setItems(pairList);
        userRv.setAdapter(pairAdapter);
        cardCallback.setAdapter(pairAdapter);
    }

    @Override
    public void showEnjoyTags(EnjoyTagBean enjoyTagBean) {
        // Each tag's is_check decides whether it starts selected. btn_finish later reads
        // selections by position in enjoyTags.
        enjoyTags = enjoyTagBean.list;
        enjoyTagAdapter = new TagAdapter<EnjoyTagBean.enjoyEntity>(enjoyTags) {
            @Override
            public View getView(FlowLayout parent, int position, EnjoyTagBean.enjoyEntity s) {
                TextView tv = (TextView) LayoutInflater.from(activity)
                        .inflate(R.layout.item_tags, tagFl, false);
                tv.setText(s.enjoyname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, EnjoyTagBean.enjoyEntity o) {

                return o.is_check;
            }

        };
        tagFl.setAdapter(enjoyTagAdapter);
    }

    /**
     * Called on the main thread, so it can change views directly. Event codes other than
     * TEAM_CHOSEN are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase bean) {
        int eventCode = bean.code;

        // TEAM_CHOSEN carries a TeamListBean.ListBean from the team picker. Only the label and
        // pendingTeamId change here, and the team is applied on btn_finish.
        if (eventCode == GrayColors.TEAM_CHOSEN) {
            TeamListBean.ListBean tListBean = (TeamListBean.ListBean)bean.data;
            tvChooseTeam.setText(tListBean.getTaskname());
            pendingTeamId = tListBean.getGroupid();
        }

    }
}
