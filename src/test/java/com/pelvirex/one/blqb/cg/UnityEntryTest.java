/*
 * Drives the launcher activity UnityEntry under Robolectric, with the SDK and Unity stubs standing
 * in, and checks its results through the log entries that those stubs write. Each test starts from
 * an activity that launch has taken through setup, and each ends in close. The game's calls are
 * made directly on the activity. The main looper is then idled so that the SDK's handler messages
 * reach the activity. Results are read back from the "UnityPlayer" and "CooguoSDK" tags.
 */
package com.pelvirex.one.blqb.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityEntryTest {

    /**
     * Left without its closing brace so that each pay test can append an optional roleName field
     * before closing the object.
     */
    private static final String PARAMS = "{\"serverID\":\"12\",\"serverName\":\"north\",\"roleID\":\"34\"";

    private Intent launchIntent;

    private ActivityController<UnityEntry> controller;

    private UnityEntry entry;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Building from the package's launch intent makes the test start whichever activity the
        // manifest marks as launcher, the same way UnityHost does.
        launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(UnityEntry.class, launchIntent).setup();
        entry = controller.get();
    }

    @After
    public void close() {
        // Also cleared here, so that a test which fails before its own clear does not leave an
        // account signed in for the next test.
        System.clearProperty("cooguo.account");
        // launchShowsTheFloatViewUntilPaused already destroys the activity, so teardown is skipped
        // in that case.
        if (!entry.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchShowsTheFloatViewUntilPaused() {
        // Confirms that the launcher found through the intent is UnityEntry, so the remaining
        // checks test the activity that Unity would get.
        assertEquals(UnityEntry.class.getName(), launchIntent.getComponent().getClassName());
        assertNotNull(floatView());
        controller.pause();
        assertNull(floatView());
        controller.stop().destroy();
    }

    @Test
    public void loginSendsTheAccountOrTheFailureToUnity() throws JSONException {
        System.setProperty("cooguo.account", "alice");
        entry.StartLogin();
        // The stub answers through a handler message, which stays queued on the paused main looper
        // until idled; without this, the first OnLogin would not be logged before the property
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("cooguo.account");
        entry.StartLogin();
        shadowOf(Looper.getMainLooper()).idle();

        // The UnityPlayer stub logs object, method and message joined by spaces, so this prefix
        // keeps only the OnLogin messages for Main Camera and strips each down to its JSON.
        List<String> logins = logged("UnityPlayer", "Main Camera OnLogin ");
        assertEquals(2, logins.size());
        JSONObject login = new JSONObject(logins.get(0));
        assertEquals(0, login.getInt("code"));
        assertEquals("alice", login.getString("userId"));
        assertEquals("login success", login.getString("msg"));
        assertTrue(login.getLong("timestamp") > 0);
        // The stub signs in with an empty sign and the current time as timestamp, which is why
        // these two values are fixed or merely positive.
        assertEquals("", login.getString("sign"));
        JSONObject failed = new JSONObject(logins.get(1));
        assertEquals(-1, failed.getInt("code"));
        assertFalse(failed.has("userId"));
    }

    @Test
    public void payHandsTheOrderOnAndAnswersUnpaid() throws JSONException {
        entry.StartPay(600, "order-1", PARAMS + ",\"roleName\":\"hero\"}");
        // Without roleName this order is expected to stop before reaching the SDK, so only order-1
        // is logged and answered below.
        entry.StartPay(300, "order-2", PARAMS + "}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("order-1: server 12 north, role 34 hero, money 600"), logged("CooguoSDK", "order "));
        List<String> pays = logged("UnityPlayer", "Main Camera OnPay ");
        assertEquals(1, pays.size());
        JSONObject pay = new JSONObject(pays.get(0));
        // The stub answers every payment with -1, and the requested money comes back unchanged.
        assertEquals(-1, pay.getInt("code"));
        assertEquals(600, pay.getInt("money"));
    }

    @Test
    public void validatedUserReachesTheSdk() {
        entry.SetValidatedUser(1);
        // SetValidatedUser is expected to forward its value to the stub's getValidatedUser, which
        // logs it.
        assertEquals(List.of("1"), logged("CooguoSDK", "validated user "));
    }

    private View floatView() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(entry.getWindowManager());
        for (View view : windowManager.getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // The float view is recognised by its window position, 400 by 10, the coordinates that
            // the stub copies into the layout params.
            if (params.x == 400 && params.y == 10) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns, in log order, the messages under tag that start with prefix, with the prefix
     * removed; for example "order order-1: …" becomes "order-1: …".
     */
    private static List<String> logged(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }
}
