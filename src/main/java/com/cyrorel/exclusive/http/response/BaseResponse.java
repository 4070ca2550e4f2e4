/*
 * state is text, so test for success with "1".equals(state), which also handles null.
 */
package com.cyrorel.exclusive.http.response;

/** The server's reply: state "1" is success, info the message, data the payload. */
public class BaseResponse<T> {
    public String state;
    public String info;
    public T data;
}
