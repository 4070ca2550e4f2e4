// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// the callback of an asynchronous call. See chat/EMClient.java.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
