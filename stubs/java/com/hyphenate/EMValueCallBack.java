// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// the callback of an asynchronous call that answers a value. See chat/EMClient.java.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
