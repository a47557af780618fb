// Stand-in for the OneSignal push SDK: init keeps the context and the opened handler; the push server is absent.
package c.d;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class f2 {
    public static g G;
    public static Context c_4;
    private static x openedHandler;
    private static final List<Runnable> pending = new ArrayList<>();

    public static void s(Context context, String projectNumber, String appId, x opened, x received) {
        c_4 = context.getApplicationContext();
        openedHandler = opened;
        for (Runnable task : pending) {
            task.run();
        }
        pending.clear();
    }

    /** Whether a call must wait for privacy consent: this app asks none. */
    public static boolean E() {
        return false;
    }

    public static void a(k level, String message, Throwable throwable) {
        // Every level logs as an error; the level is ignored.
        Log.e("OneSignal", message, throwable);
    }

    public static void d(r task) {
        pending.add(task);
    }

    /** Stands where the push service would deliver an opened notification. */
    public static void notificationOpened(JSONObject data) {
        openedHandler.a(data);
    }

    public static class g {
        public Context a;
        public x b, c_4;
        public boolean d;
        public n e;

        public g(Context context, Object unused) {
            a = context;
        }
    }

    public interface x {
        void a(JSONObject data);
    }

    public enum n { Notification }

    public enum k { ERROR }

    public static class r implements Runnable {
        private final Runnable task;

        public r(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
