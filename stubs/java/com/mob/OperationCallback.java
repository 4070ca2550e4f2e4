// Stand-in for MobSDK (Mob's own repository is not served here): the callback of
// MobSDK.submitPolicyGrantResult.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
