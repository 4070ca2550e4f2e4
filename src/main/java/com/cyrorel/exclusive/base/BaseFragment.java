/*
 * Serves as the base for presenter-backed fragments. onCreate registers with EventBus when
 * annotated, stores the host activity as context, and creates and attaches the presenter.
 * onCreateView inflates and binds the layout only once per instance and returns the same root view
 * on later calls, detached from any old parent. isDataLoaded is set once the view exists and the
 * fragment is visible. onResume attaches the presenter again, and onDestroy detaches it, cancels
 * tagged OkGo requests and unregisters.
 */
package com.cyrorel.exclusive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.cyrorel.exclusive.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment implements IBaseView {

    /**
     * This is cached across view recreation, so ButterKnife binding and initViews run only once
     * per fragment instance.
     */
    private View rootView;

    protected LoadingDialog loadingDialog;

    protected P presenter;

    /**
     * This is set to true in onActivityCreated or setUserVisibleHint and never reset.
     */
    private boolean isDataLoaded = false;

    protected int defaultState = 2;

    private boolean isPrepared = false;
    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().register(this);
        }
        // The context stored here is the one showLoading later uses to build its dialog.
        context = getActivity();
        presenter = createPresenter();
        presenter.attachView((V) this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        if (rootView == null) {
            // Inflating with a null parent leaves the view unattached, but the root element's
            // layout_ attributes are then ignored.
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // On a later onCreateView the cached view may still sit in its old container, and a view
        // with a parent cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * 视图已创建且对用户可见时，标记为已加载
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers a fragment that is already visible when its activity is created.
        if (getUserVisibleHint() && rootView != null && !isDataLoaded) {
            isDataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This covers the hint turning true after the view already exists and is shown.
        if (isVisibleToUser && isVisible() && rootView != null && !isDataLoaded) {
            isDataLoaded = true;
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    protected abstract void initViews();
    protected abstract int getLayoutId();
    public abstract P createPresenter();

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // This uses the host activity captured in onCreate.
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void cancelRequests() {
        OkGo.getInstance().cancelTag(this);
    }

    public void showToast(CharSequence hint) {
        ToastUtils.show(hint);
    }

    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the presenter always refers to this fragment while it is
        // active.
        presenter.attachView((V) this, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached first, which also cancels its own tagged requests, and then
        // the fragment's tagged requests are cancelled.
        presenter.detachView();
        OkGo.getInstance().cancelTag(this);
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().unregister(this);
        }
    }
}
