// Stand-in for the login and payment SDK, a sign-in and billing service that is not rebuilt: it signs in the
// account that the system property cooguo.account names, answers every payment unpaid and shows a plain float view.
package com.cggames.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class CooguoSDKManager {

    private static final String TAG = "CooguoSDK";

    private static CooguoSDKManager instance;

    private int validatedUser;

    private View floatView;

    private WindowManager floatWindowManager;

    public static CooguoSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new CooguoSDKManager();
        }
        return instance;
    }

    public void recycle() {
        instance = null;
    }

    public void showLoginView(boolean switchAccount, Handler handler, int what) {
        LoginCallbackInfo info = new LoginCallbackInfo();
        String account = System.getProperty("cooguo.account", "");
        if (account.isEmpty()) {
            info.statusCode = -1;
            info.desc = "login failed: no account";
        } else {
            info.statusCode = 0;
            info.userId = account;
            info.desc = "login success";
            info.timestamp = System.currentTimeMillis();
            info.sign = "";
        }
        handler.obtainMessage(what, info).sendToTarget();
    }

    public void showPaymentView(String serverId, String serverName, String roleId, String roleName, String orderId,
            int money, Handler handler, int what, Object extra) {
        Log.i(TAG, "order " + orderId + ": server " + serverId + " " + serverName + ", role " + roleId + " "
                + roleName + ", money " + money);
        PaymentCallbackInfo info = new PaymentCallbackInfo();
        info.statusCode = -1;
        info.money = money;
        info.desc = "not paid: no billing service";
        handler.obtainMessage(what, info).sendToTarget();
    }

    public void getValidatedUser(int validatedUser) {
        this.validatedUser = validatedUser;
        Log.i(TAG, "validated user " + validatedUser);
    }

    public void showFloatView(Activity activity, int x, int y) {
        floatView = new View(activity);
        floatView.setBackgroundColor(Color.rgb(255, 140, 0));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(48, 48, x, y,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.OPAQUE);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        floatWindowManager = activity.getWindowManager();
        floatWindowManager.addView(floatView, params);
        Log.i(TAG, "float view shown at (" + x + ", " + y + ")");
    }

    public void removeFloatView() {
        if (floatView == null) {
            return;
        }
        floatWindowManager.removeView(floatView);
        floatView = null;
        Log.i(TAG, "float view removed");
    }
}
