/*
 * Callbacks that SplashPresenter uses to report the version-check reply, either version data or
 * error text.
 */
package com.melroza.xintiaochuangguan.ui.splash;

import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.cyrorel.exclusive.base.IBaseView;

public interface SplashView extends IBaseView {
    void showVersion(VersionBean versionBean);

    void showError(String error);
}
