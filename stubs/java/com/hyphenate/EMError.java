// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat, whose native code cannot run here):
// the error codes the in-memory IM (chat/EMClient.java) reports.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
    public static final int USER_PERMISSION_DENIED = 210;
}
