/*
 * Hosts three tab fragments (team, task and shop) in a single container and keeps the bottom
 * menu's icons and text colours in step with the selected tab. Each menu item carries its tab
 * index as a view tag, and `next` passes that index to `switchTab`. `switchTab` restyles the menu,
 * then in one transaction hides every fragment created so far and either creates or re-shows the
 * selected one. `fragmentManager` is assigned in `initListeners` just before the first
 * `switchTab(0)`, and every later switch depends on it. A logout event on the event bus closes the
 * screen.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.ui.shop_manage.fragment.mine.FragmentShop;
import com.melroza.xintiaochuangguan.ui.shop_manage.fragment.task.FragmentTask;
import com.melroza.xintiaochuangguan.ui.shop_manage.fragment.team.FragmentTeam;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class ShopManageMainActivity extends BaseOtherActivity {

    /**
     * Each child of this layout is expected to be a `LinearLayout` with an `ImageView` at position
     * 0 and a `TextView` at position 1, in the same order as the rows of `tabIcons`.
     */
    @BindView(R.id.menu_container)
    LinearLayout menuContainer;
    @BindView(R.id.main_fragment_container)
    FrameLayout mainFragmentContainer;
    /**
     * Index of the last tab passed to `switchTab`; in this class it is only written.
     */
    private int currentIndex;
    private FragmentManager fragmentManager;
    /**
     * The three fragments stay null until their tab is first selected, and are then created once
     * and reused by show/hide.
     */
    private FragmentTeam teamFragment;
    private FragmentTask taskFragment;
    private FragmentShop shopFragment;
    /**
     * One row per menu position: column 0 is the unselected icon, column 1 the selected one. If
     * the menu has more children than rows, the lookup throws and the catch in `updateTabIcons`
     * stops the restyling at that child.
     */
    private int[][] tabIcons = new int[][]{
            {R.mipmap.tab_team, R.mipmap.tab_team_s},
            {R.mipmap.tab_task, R.mipmap.tab_task_s},
            {R.mipmap.tab_stop, R.mipmap.tab_stop_s}
    };
    private long lastClickTime = 0;

    @Override
    public void initImmersionBar(boolean statusByBlack) {
        // Always passes `true`, whatever argument the caller gives.
        super.initImmersionBar(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manage_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        // Must be set before `switchTab` runs, since every tab switch begins a transaction on it;
        // `switchTab(0)` opens the screen on the team tab.
        fragmentManager = getSupportFragmentManager();
        switchTab(0);
    }

    public void next(View view) {
        // The tag must hold the index as text, e.g. tag "2" selects the shop tab; a non-numeric
        // tag throws `NumberFormatException` and a missing tag throws `NullPointerException`,
        // neither of which is caught here.
        switchTab(Integer.parseInt(view.getTag().toString()));
    }


    public void switchTab(int index) {
        try {
            // The icons are restyled before the transaction, so an exception in the transaction
            // code leaves the menu showing the new selection.
            updateTabIcons(index);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Hiding every existing fragment first leaves only the selected one visible; e.g.
            // going from tab 0 to tab 1 the first time hides the team fragment and adds a new task
            // fragment.
            hideFragments(transaction);
            currentIndex = index;
            // An index outside 0–2 matches no case, so the committed transaction only hides
            // fragments and the container shows nothing.
            switch (index) {
                case 0:
                    if (teamFragment == null) {
                        teamFragment = new FragmentTeam();
                        transaction.add(R.id.main_fragment_container, teamFragment);
                    } else {
                        transaction.show(teamFragment);
                    }
                    break;
                case 1:
                    if (taskFragment == null) {
                        taskFragment = new FragmentTask();
                        transaction.add(R.id.main_fragment_container, taskFragment);
                    } else {
                        transaction.show(taskFragment);
                    }
                    break;
                case 2:
                    if (shopFragment == null) {
                        shopFragment = new FragmentShop();
                        transaction.add(R.id.main_fragment_container, shopFragment);
                    } else {
                        transaction.show(shopFragment);
                    }
                    break;
            }
            // Exceptions thrown here, such as the `IllegalStateException` `commit` raises after
            // the activity state is saved, are printed and swallowed.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hideFragments(FragmentTransaction transaction) {
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (taskFragment != null) {
            transaction.hide(taskFragment);
        }
        if (teamFragment != null) {
            transaction.hide(teamFragment);
        }
    }

    private void updateTabIcons(int index) {
        try {
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                // A child that is not laid out as a `LinearLayout` holding an image and a text
                // view throws `ClassCastException`, which the catch swallows, leaving the
                // remaining children unstyled.
                LinearLayout ll = (LinearLayout) menuContainer.getChildAt(i);
                TextView tv = (TextView) ll.getChildAt(1);
                ImageView img = (ImageView) ll.getChildAt(0);
                if (i != index) {
                    img.setImageDrawable(getResources().getDrawable(tabIcons[i][0]));
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.text_gray));
                } else {
                    img.setImageDrawable(getResources().getDrawable(tabIcons[i][1]));
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // Finishes on the logout code, which `MyTeamManageActivity.handleLogout` posts, so this
        // screen closes when the user logs out elsewhere.
        if (event.code == GrayColors.LOGOUT) {// 退出登录
            finish();
        }
    }

}
