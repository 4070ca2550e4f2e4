/*
 * Holds one LiveData of Resource<Boolean> that screens observe through getLogoutResult. setResult
 * pushes a success value into it directly, while update hands it a LiveData from a UserRepository
 * request.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.melroza.xintiaochuangguan.common.livedata.SourceSwitchLiveData;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.common.repository.UserRepository;

public class SetYsViewModel extends AndroidViewModel {
    private UserRepository userRepository = new UserRepository();
    private SourceSwitchLiveData<Resource<Boolean>> liveData = new SourceSwitchLiveData<>();

    public SetYsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Resource<Boolean>> getLogoutResult() {

        return liveData;
    }

    /**
     * The one session-expired signal: presenters call this when the server answers state "200",
     * and every screen observing {@link #getLogoutResult()} then logs the user out.
     */
    public void setResult(boolean expired) {
        Resource<Boolean> value = Resource.success(expired);
        // setValue is allowed only on the main thread and delivers at once; from any other thread,
        // postValue schedules delivery on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    public void update(boolean isOpen) {
        LiveData<Resource<Boolean>> update = userRepository.update(isOpen);
        // Observers from getLogoutResult hold liveData itself, so the repository's result is
        // passed to it through setSource instead of being returned.
        liveData.setSource(update);
    }

}
