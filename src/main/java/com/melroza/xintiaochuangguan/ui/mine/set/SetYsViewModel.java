package com.melroza.xintiaochuangguan.ui.mine.set;

import android.app.Application;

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

    public LiveData<Resource<Boolean>> getResult() {

        return liveData;
    }

    public void update(boolean isOpen) {
        LiveData<Resource<Boolean>> update = userRepository.update(isOpen);
        liveData.setSource(update);
    }

}
