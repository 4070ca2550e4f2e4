/*
 * Exposes the result of a repository login as one observable stream. login calls
 * UserRepository.login and adds the LiveData it returns as a source of a MediatorLiveData.
 * postResult copies each emitted Resource into that mediator, and getResult hands it out as
 * read-only LiveData.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.hyphenate.easeui.domain.EaseUser;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.common.repository.UserRepository;

public class LoginViewModel extends AndroidViewModel {

    private UserRepository repository;
    /**
     * Observers of getResult keep one stable object while successive login calls feed new sources
     * into it.
     */
    private MediatorLiveData<Resource<EaseUser>> resultLiveData;

    public LoginViewModel(Application application) {
        super(application);
        repository = new UserRepository();
        resultLiveData = new MediatorLiveData<>();
    }

    public void login(String username, String password, boolean isAutoLogin) {
        // Sources are added but never removed here. After several login calls, every earlier
        // source that emits again still writes to resultLiveData.
        resultLiveData.addSource(repository.login(username, password, isAutoLogin), this::postResult);
    }

    private void postResult(Resource<EaseUser> result) {
        // MediatorLiveData delivers source changes on the main thread, so setValue can be used
        // here instead of postValue.
        resultLiveData.setValue(result);
    }

    public LiveData<Resource<EaseUser>> getResult() {
        return resultLiveData;
    }
}
