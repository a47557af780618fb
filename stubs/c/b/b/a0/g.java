// Stand-in for Firebase Remote Config: fetches from the stand-in server, a map that a caller fills (no network).
package c.b.b.a0;

import android.content.Context;
import android.os.SystemClock;

import c.b.a.b.d.k;
import c.b.a.b.l.i;
import c.b.b.a0.r.f_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class g {
    public static final Map<String, String> server = new HashMap<>();

    public final Context a;
    public final Executor c_4 = Runnable::run;
    public final e f = new e();
    l settings;
    private Map<String, String> active = new HashMap<>();
    private long fetchTime = -1;

    g(Context context) {
        a = context;
    }

    /** Fetch (not within the minimum fetch interval) and activate: true when values changed. */
    public i<Boolean> a() {
        long now = SystemClock.elapsedRealtime();
        // Needs settings set first; the real config defaults to a 12-hour interval.
        if (fetchTime >= 0 && now - fetchTime < settings.a * 1000) {
            return k.y(false);
        }
        fetchTime = now;
        boolean changed = !active.equals(server);
        active = new HashMap<>(server);
        return k.y(changed);
    }

    public boolean c(String key) {
        return Boolean.parseBoolean(d(key));
    }

    /** The active value, else the default, else "". */
    public String d(String key) {
        String value = active.get(key);
        if (value == null && f.defaults != null) {
            value = f.defaults.a.optString(key, null);
        }
        return value == null ? "" : value;
    }

    public static class e {
        f_2 defaults;

        public i<f_2> c(f_2 container) {
            defaults = container;
            return k.y(container);
        }
    }
}
