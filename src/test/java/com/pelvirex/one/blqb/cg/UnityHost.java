/*
 * Starts the launcher activity that the manifest names, then replays a script line by line. Each
 * line is echoed, matched by name against the activity's public methods, and invoked with
 * arguments parsed from the rest of the line. After each line the main looper is idled so that
 * queued callbacks log before the next call. Log output goes to standard out, interleaved with the
 * "> " echoes, and the activity is torn down at the end.
 */
package com.pelvirex.one.blqb.cg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays Unity's part: launches the app's launcher activity and makes the calls in the file that -Dcalls names,
 * one a line, a method name and its arguments, as the game would.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Activity activity = controller.get();
        // The system property calls must name a readable file; the whole file is read before any
        // call is made.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            String[] call = line.trim().split(" ", 2);
            // getMethods also returns inherited public methods, and every method with the given
            // name is invoked, so each overload of that name runs once per line.
            for (Method method : activity.getClass().getMethods()) {
                if (method.getName().equals(call[0])) {
                    Class<?>[] types = method.getParameterTypes();
                    // Splits into at most as many parts as there are parameters, so the last
                    // argument keeps its spaces: "StartPay 600 order-1 {\"a\": 1}" gives "600",
                    // "order-1" and "{\"a\": 1}".
                    String[] given = types.length == 0 ? new String[0] : call[1].split(" ", types.length);
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Only int parameters are converted; every other parameter receives the
                        // raw string.
                        args[i] = types[i] == int.class ? Integer.valueOf(given[i]) : given[i];
                    }
                    method.invoke(activity, args);
                }
            }
            // Runs the handler messages posted during the call, so that its results appear before
            // the next line is echoed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
