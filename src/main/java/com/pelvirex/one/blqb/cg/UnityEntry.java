/*
 * Bridges Unity script calls to the Cooguo SDK and reports the SDK's results back to Unity as JSON
 * strings. onCreate must run first, because it obtains the manager that every other method uses.
 * Login and payment requests are posted to the main thread, and each passes the shared
 * callbackHandler together with a message code. When the SDK replies, the handler turns the result
 * into JSON and sends it to the "Main Camera" object. The lifecycle methods show the float view
 * while the activity is in front and remove it when the activity pauses or is destroyed.
 */
package com.pelvirex.one.blqb.cg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cggames.sdk.CooguoSDKManager;
import com.cggames.sdk.LoginCallbackInfo;
import com.cggames.sdk.PaymentCallbackInfo;
import com.unity3d.player.UnityPlayer;
import com.zhuohuamg.game.util.UnitySDKActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityEntry extends UnitySDKActivity {
    
    public static final String TAG = "Unity";
    
    private CooguoSDKManager cooguoSDKManager;
    
    Context mContext = null;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        mContext = this;
        
        cooguoSDKManager = CooguoSDKManager.getInstance(this);
    }
    
    protected static final int LOGIN_BACK_MARK = 10;
    protected static final int PAY_BACK_MARK = 11;
    
    /**
     * Created while the activity is being constructed, so it handles messages on the looper of
     * that thread. A message whose what matches neither case sends nothing to Unity.
     */
    private Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObj = new JSONObject();
            switch (msg.what) {
                case LOGIN_BACK_MARK:
                    LoginCallbackInfo info = (LoginCallbackInfo) msg.obj;
                    // If a put fails, the exception is only printed, and Unity still gets whatever
                    // fields were filled before the failure.
                    try {
                        jsonObj.put("code",info.statusCode);
                        jsonObj.put("userId",info.userId);
                        jsonObj.put("msg",info.desc);
                        jsonObj.put("timestamp",info.timestamp);
                        jsonObj.put("sign",info.sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.w(TAG, jsonObj.toString());
                    UnityPlayer.UnitySendMessage("Main Camera", "OnLogin", jsonObj.toString());
                    break;
                
                // Matches the code 30 that StartPay passes to showPaymentView, so payment results
                // arrive here.
                case 30:
                    PaymentCallbackInfo payInfo = (PaymentCallbackInfo) msg.obj;
                    try {
                        jsonObj.put("code",payInfo.statusCode);
                        jsonObj.put("money",payInfo.money);
                        jsonObj.put("msg",payInfo.desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityPlayer.UnitySendMessage("Main Camera", "OnPay", jsonObj.toString());
                    break;
                
            }
        }
    };
    
    @Override
    public void Init(String _initInfo) {
        
    }
    
    @Override
    public void StartLogin() {
        // Posting to the main looper lets Unity call this from any thread while the SDK's view is
        // always opened on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cooguoSDKManager.showLoginView(false, callbackHandler,LOGIN_BACK_MARK);
            }
        });
    }
    
    @Override
    public void Logout() {
        
    }
    
    @Override
    public void Exit() {
        
    }
    
    @Override
    public void StartPay(final int moneyAmount, final String appOrderId, final String strPayParams) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonRes;
                try {
                    // getInt accepts numeric strings, so a serverID of "123456" becomes 123456 and
                    // String.valueOf turns it back into "123456". A missing key or a non-numeric
                    // ID throws, and then no payment view opens.
                    jsonRes = new JSONObject(strPayParams);
                    int serverID = jsonRes.getInt("serverID");
                    String serverName = jsonRes.getString("serverName");
                    int roleId = jsonRes.getInt("roleID");
                    String roleName = jsonRes.getString("roleName");
                    
                    cooguoSDKManager.showPaymentView(String.valueOf(serverID), serverName, String.valueOf(roleId),
                                    roleName, appOrderId, moneyAmount, callbackHandler, 30, null);
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        });
        
        // 格式
        // {
        // "serverID":"123456",
        // "serverName":"servername",
        // "roleID":"123456",
        // "roleName":"rolename",
        // }
        
    }
    
    public void SetValidatedUser(int iRet) {
        
        // Passes iRet straight on to the SDK without checking it.
        cooguoSDKManager.getValidatedUser(iRet);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        //显示浮动窗口
        cooguoSDKManager.showFloatView(this,400,10);
    }
    
    //离开前台时移除浮动窗口
    @Override
    protected void onPause() {
        // The view is removed before super.onPause so that no float view outlives the foreground
        // state.
        cooguoSDKManager.removeFloatView();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        cooguoSDKManager.recycle();
        cooguoSDKManager.removeFloatView();
        super.onDestroy();
    }
}
