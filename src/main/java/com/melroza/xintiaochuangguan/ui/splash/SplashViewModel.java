/*
 * Exposes UserRepository's login check as LiveData for SplashActivity's cached-login path.
 */
package com.melroza.xintiaochuangguan.ui.splash;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.common.repository.UserRepository;

public class SplashViewModel extends AndroidViewModel {

    private UserRepository repository;

    public SplashViewModel(Application application) {
        super(application);
        repository = new UserRepository();
    }

    /**
     * Delegates to checkLogin on every call; the repository itself is created once, with the view
     * model.
     */
    public LiveData<Resource<Boolean>> getLoginResult() {
        return repository.checkLogin();
    }
}
