// Stand-in for the login and payment SDK's payment result.
package com.cggames.sdk;

public class PaymentCallbackInfo {
    public int statusCode;
    public int money;
    public String desc;
}
