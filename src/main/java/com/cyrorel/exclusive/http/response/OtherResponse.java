/*
 * All four fields are text; any of them is null when the reply omits its key.
 */
package com.cyrorel.exclusive.http.response;

/** A reply without data; the /user/ operations answer code and message as well. */
public class OtherResponse {
    public String state;
    public String info;
    public String code;
    public String message;
}
