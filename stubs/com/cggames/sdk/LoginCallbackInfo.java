// Stand-in for the login and payment SDK's login result.
package com.cggames.sdk;

public class LoginCallbackInfo {
    public int statusCode;
    public String userId;
    public String desc;
    public long timestamp;
    public String sign;
}
