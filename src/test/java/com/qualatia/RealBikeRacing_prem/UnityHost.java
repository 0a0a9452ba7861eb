package com.qualatia.RealBikeRacing_prem;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches RealBikeRacingActivity under Robolectric and, as the Unity scripts do, calls
 * the activity's methods named in the system property "calls" ("name" or "name:arg1,arg2", split
 * by ";"), printing each result and every log line. It asserts nothing.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls="internalGetGoldAmounts;internalSaveGoldAmounts:120"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<RealBikeRacingActivity> controller =
                Robolectric.buildActivity(RealBikeRacingActivity.class).setup().windowFocusChanged(true);
        RealBikeRacingActivity activity = controller.get();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank()) continue;
            String[] parts = call.trim().split(":", 2);
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            Class<?>[] types = find(parts[0], args.length).getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = types[i] == int.class ? Integer.valueOf(args[i].trim())
                        : types[i] == long.class ? Long.valueOf(args[i].trim()) : args[i];
            }
            System.out.println(parts[0] + "(" + String.join(",", args) + ") -> " + call(activity, parts[0], values));
        }
        controller.pause().stop().destroy();
    }

    /** Calls the activity's method as Unity does, then runs what it posted to the main looper. */
    static Object call(RealBikeRacingActivity activity, String name, Object... args) throws Exception {
        Method method = find(name, args.length);
        method.setAccessible(true);
        Object result = method.invoke(activity, args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** How many log lines of the tag contain the text. */
    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static Method find(String name, int parameterCount) throws NoSuchMethodException {
        for (Class<?> type = RealBikeRacingActivity.class; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == parameterCount) return method;
            }
        }
        throw new NoSuchMethodException(name + " with " + parameterCount + " parameters");
    }
}
