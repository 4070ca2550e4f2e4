/*
 * Hosts the contacts list: the activity styles its title bar, sets the title text and attaches a
 * ContactListFragment into the fragment_container frame. The layout comes from getLayoutId.
 * topView must already be bound when the ImmersionBar calls run, because both calls use it as the
 * title bar.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.ui.hx.contact.fragment.ContactListFragment;
import com.cyrorel.exclusive.base.BaseOtherActivity;

public class ContactListAcivity extends BaseOtherActivity {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    private ContactListFragment contactFragment;
    private FragmentManager fragmentManager;



    @Override
    public void initImmersionBar(boolean isImmerse) {
        // The incoming flag is ignored: the base setup always gets false. This class then applies
        // its own bar style, with the primary navigation colour and light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
        titleTxt.setText("通讯录");

    }

    @Override
    protected void initListeners() {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment is added on every call, so running this method twice would put two
        // instances in the container.
        contactFragment = new ContactListFragment();
        transaction.add(R.id.fragment_container, contactFragment)
                .show(contactFragment).commit();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }
}
