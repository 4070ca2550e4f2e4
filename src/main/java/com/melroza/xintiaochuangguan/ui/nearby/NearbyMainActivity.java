/*
 * Shows a three-column grid of nearby users, loaded page by page through NearbyFilterPresenter,
 * with a panel that edits sex, age, grade and tag filters. initData sets the coordinates.
 * initListeners builds the grid, wires the range bars and refresh gestures, and asks the presenter
 * for the tag list and the first page. Results come back through the NearbyFilterView callbacks,
 * where loadPageNo 0 replaces the grid and any higher value appends to it. The filter fields are
 * shared state read by every load request, and btn_finish sends a fresh page 0 with them. A logout
 * result observed from SetYsViewModel closes the screen and opens login.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bar.DoubleHeadedDragonBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NearbyMainActivity extends BaseActivity implements NearbyFilterView {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.nearby_rv)
    RecyclerView nearbyRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.tv_sex2)
    TextView tvSex2;
    @BindView(R.id.tv_sex3)
    TextView tvSex3;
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
    @BindView(R.id.tv_tag_cout)
    TextView tvTagCout;
    @BindView(R.id.tag_fl)
    TagFlowLayout tagFl;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.v_pair)
    RelativeLayout vPair;

    private NearbyAdapter adapter;
    private List<UserInfoListBean.ListBean> userList;


    private String sortOrder = "0";
    private String keyword = "";  //关键字
    /**
     * sex, the age and grade bounds, the coordinates and tagIds are passed as strings to every
     * loadFilteredUsers call. The refresh lambdas read them when they run, so a pull-to-refresh
     * uses whatever the panel last set, even if btn_finish was never tapped.
     */
    private String sex = "-1"; //性别 0女  1男
    private String ageMin = "0"; //年龄区间（下限）
    private String ageMax = "100";  //年龄区间（上限）
    private String gradeMin = "0"; //职级区间（下限）
    private String latitude = ""; //纬度
    private String longitude = ""; //经度
    private String gradeMax = "100"; //职级区间（上限）
    private String tagIds = ""; //标签


    /**
     * Creates the presenter around a SetYsViewModel scoped to this activity. It first subscribes
     * to that model's logout result, so a logout reported by the model is routed through
     * handleLogoutResult.
     */
    @Override
    public NearbyFilterPresenter createPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, (result) -> {
            handleLogoutResult(result);
        });
        return new NearbyFilterPresenter(setYsViewModel);
    }

    /**
     * On a successful logout this turns off auto login and posts GrayColors.LOGOUT on the default
     * EventBus so other subscribers can react. It then closes this activity and opens
     * LoginActivity.
     */
    private void handleLogoutResult(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by its status. A null resource is ignored. onStart runs
     * before onSuccess or onError but never for LOADING. The error toast is skipped when
     * silentError is set.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false. onError runs in
            // both cases.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING hands any partial data to onNext. A status other than these three does
            // nothing.
            callback.onNext(resource.data);
        }
    }


    /**
     * The light argument is ignored: the base is always told false, and the bar is rebuilt with
     * topView as the title bar and light status-bar icons.
     */
    @Override
    public void initImmersionBar(boolean light) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // An empty stored latitude or longitude falls back to fixed coordinates, so the user
        // queries still carry a location. A non-empty value is used exactly as stored.
        if (MyApplication.getLat().equals("")) {
            latitude = "25.608386";
        } else {
            latitude = MyApplication.getLat();
        }

        if (MyApplication.getLng().equals("")) {
            longitude = "110.663417";
        } else {
            longitude = MyApplication.getLng();
        }

        titleTxt.setText("附近的人");
        rightBtn.setBackgroundResource(R.mipmap.icon_screen);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {

        // userList and tagList start empty, so the adapter and btn_finish's tag loop have lists
        // before the first responses arrive.
        userList = new ArrayList<>();
        tagList = new ArrayList<>();
        adapter = new NearbyAdapter(R.layout.item_nearby_main, userList);
        nearbyRv.setLayoutManager(new GridLayoutManager(activity, 3));
        nearbyRv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_datas_view);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            openUserDetail(adapter, view, position);
        });

        /**
         * 获取标签列表
         * */
        ((NearbyFilterPresenter) presenter).loadEnjoyTags();

        // Both bars span 0 to 100, matching the default bounds in the fields, so an untouched bar
        // sends the same range as the first load.
        skAge.setMinValue(0);
        skAge.setMaxValue(100);

        skGrade.setMinValue(0);
        skGrade.setMaxValue(100);

        skAge.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            @Override
            public String getMinMaxString(int i, int i1) {
                return String.valueOf(i) + "~" + String.valueOf(i1);
            }

            // The age bounds are kept as whole years, as the pair screen sends them.
            @Override
            public void onEndTouch(float v, float v1) {
                // The thumb positions arrive as floats and the cast truncates. For example, 18.7
                // and 30.2 send "18" and "30", while agrFw shows the float text "18.7~30.2".
                ageMin = (int) v + "";
                ageMax = (int) v1 + "";

                agrFw.setText(String.valueOf(v) + "~" + String.valueOf(v1));
            }
        });


        skGrade.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
                                @Override
                                public String getMinMaxString(int i, int i1) {

                                    // The grade bounds are stored here rather than in onEndTouch.
                                    // They follow every label the bar asks for, and gradeFw is
                                    // updated on the same call.
                                    gradeMin = String.valueOf(i);
                                    gradeMax = String.valueOf(i1);

                                    gradeFw.setText(String.valueOf(i) + "~" + String.valueOf(i1));
                                    return String.valueOf(i) + "~" + String.valueOf(i1);
                                }

                                @Override
                                public void onEndTouch(float v, float v1) {
                                }
                            }
        );

        // Pull down reloads page 1 and pull up loads the next page, with the applied filters.
        refreshLayout.setOnRefreshListener(r -> ((NearbyFilterPresenter) presenter).loadFilteredUsers(sex, ageMin,
                ageMax, gradeMin, gradeMax, tagIds, latitude, longitude, 0));
        // Load more passes 1 as loadPageNo. showFilteredUsers only checks that it is above 0, so
        // any such response is appended.
        refreshLayout.setOnLoadMoreListener(r -> ((NearbyFilterPresenter) presenter).loadFilteredUsers(sex, ageMin,
                ageMax, gradeMin, gradeMax, tagIds, latitude, longitude, 1));

        /**
         * 获取用户列表
         * */
        ((NearbyFilterPresenter) presenter).loadFilteredUsers(sex, ageMin, ageMax, gradeMin, gradeMax,
                tagIds, latitude, longitude, 0);
    }


    /**
     * Reads the clicked row from userList, which is the adapter's data after each
     * showFilteredUsers, and passes its userid as the user_id extra.
     */
    private void openUserDetail(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(activity, NearbyDetailActivity.class)
                .putExtra("user_id", userList.get(position).getUserid()));
    }


    /**
     * Binds one grid cell per user. Sex 0 selects the girl icon and background, and any other
     * value the boy ones. The avatar field is appended to a fixed image host and loaded by Glide
     * into item_img.
     */
    public class NearbyAdapter extends BaseQuickAdapter<UserInfoListBean.ListBean, BaseViewHolder> {

        public NearbyAdapter(int layoutResId, List<UserInfoListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfoListBean.ListBean item) {
            helper.setText(R.id.tv_distance, item.getDistance());
            helper.setText(R.id.tv_name, item.getUsername());

            if (item.getSex() == 0) {
                helper.setBackgroundResource(R.id.iv_sex, R.mipmap.icon_girl3);
                helper.setBackgroundResource(R.id.v_sex, R.drawable.shape_pair_detail_sex_bg2);
            } else {
                helper.setBackgroundResource(R.id.iv_sex, R.mipmap.icon_boy3);
                helper.setBackgroundResource(R.id.v_sex, R.drawable.shape_pair_detail_sex_bg1);
            }
            helper.setText(R.id.tv_age, item.getAge());
            Glide.with(activity).load("http://image.example/" + item.getAvatar()).into((ImageView) helper.getView(R.id.item_img));
        }

    }


    @Override
    public void showPageError(String message, int loadPageNo) {
        showToast(message);
        if (loadPageNo > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }


    /**
     * Holds the tags last received by showEnjoyTags. btn_finish maps the flow layout's selected
     * positions onto this list by index, so it must stay in the order the layout shows.
     */
    private List<EnjoyTagBean.enjoyEntity> tagList;

    @Override
    public void showEnjoyTags(EnjoyTagBean bean) {
        tagList = bean.list;

        // The adapter is recreated on each call. setSelected marks every tag whose is_check is
        // true as selected from the start.
        tagAdapter = new TagAdapter<EnjoyTagBean.enjoyEntity>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, EnjoyTagBean.enjoyEntity bean) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags,
                        tagFl, false);
                tv.setText(bean.enjoyname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, EnjoyTagBean.enjoyEntity bean) {
                return bean.is_check;
            }
        };
        tagFl.setAdapter(tagAdapter);
    }


    /**
     * A loadPageNo above 0 appends the page and, when the page is empty, marks the list as having
     * no more data. A loadPageNo of 0 replaces the grid and clears that mark, so load more works
     * again.
     */
    @Override
    public void showFilteredUsers(UserInfoListBean bean, int loadPageNo) {

        if (loadPageNo > 0) {  //加载更多
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    userList.addAll(bean.getList());
                    adapter.setNewInstance(userList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    // An empty or missing page ends loading and stops further load-more until the
                    // next refresh.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else { //刷新
            if (!ObjectUtils.isEmpty(bean.getList())) {
                userList.clear();
                // After the old list is cleared, the field points at the response's own list,
                // which becomes the adapter's data. Later appends and openUserDetail use that
                // list.
                userList = bean.getList();
                adapter.setNewInstance(userList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty first page clears the grid, so the empty view shows.
                userList.clear();
                adapter.setNewInstance(userList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        // This only opens the filter panel; btn_finish hides it.
        if (!vPair.isShown()) {
            vPair.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaced by showEnjoyTags each time tags arrive.
     */
    TagAdapter tagAdapter;


    /**
     * A sex tap only changes sex and the highlight: the tapped view gets bg1 with white text, and
     * the other two get bg2 with gray text. No load starts until btn_finish.
     */
    @OnClick({R.id.tv_sex1, R.id.tv_sex2, R.id.tv_sex3, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex1:
                // tv_sex1 restores the default "-1" sent by the first load. tv_sex2 sends "1" and
                // tv_sex3 sends "0".
                sex = "-1";
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            case R.id.tv_sex2:
                sex = "1";
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            case R.id.tv_sex3:
                sex = "0";
                tvSex3.setBackgroundResource(R.drawable.shape_pair_sex_bg1);
                tvSex3.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvSex2.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex2.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                tvSex1.setBackgroundResource(R.drawable.shape_pair_sex_bg2);
                tvSex1.setTextColor(ContextCompat.getColor(activity, R.color.col_txt_gray1));
                break;
            case R.id.btn_finish:
                // Rebuilt from scratch on every tap. Each selected position that matches a tagList
                // index appends its enjoyid and a comma. For example, positions 0 and 2 with ids 3
                // and 7 give "3,7,". Positions outside tagList add nothing. The panel closes and the
                // request is sent as page 0, so the result replaces the grid.
                tagIds = "";
                for (Integer select : tagFl.getSelectedList()) {
                    for (int i = 0; i < tagList.size(); i++) {
                        if (i == select) {
                            tagIds = tagIds + tagList.get(i).enjoyid + ",";
                        }
                    }
                }

                vPair.setVisibility(View.GONE);
                /**
                 * 筛选用户
                 * */
                ((NearbyFilterPresenter) presenter).loadFilteredUsers(sex, ageMin, ageMax, gradeMin, gradeMax,
                        tagIds, latitude, longitude, 0);
                break;
        }
    }
}
