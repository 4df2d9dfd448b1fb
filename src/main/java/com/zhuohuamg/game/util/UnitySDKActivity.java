package com.zhuohuamg.game.util;

import android.app.Activity;

/** The activity Unity runs in: the calls that the game makes into Android. */
public abstract class UnitySDKActivity extends Activity {

    public abstract void Init(String _initInfo);

    public abstract void StartLogin();

    public abstract void Logout();

    public abstract void Exit();

    public abstract void StartPay(int moneyAmount, String appOrderId, String strPayParams);
}
