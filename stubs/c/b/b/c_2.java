// Stand-in for the default Firebase app, made from the running application when first asked for.
package c.b.b;

import android.app.ActivityThread;
import android.content.Context;

import c.b.b.a0.p;

public class c_2 {
    private static c_2 instance;
    private final Context context;
    public final m d = new m();

    private c_2(Context context) {
        this.context = context;
        d.remoteConfig = new p(context);
    }

    public static synchronized c_2 b() {
        Context application = ActivityThread.currentApplication();
        // Remade per application, unlike FirebaseApp, which keeps one.
        if (instance == null || instance.context != application) {
            instance = new c_2(application);
        }
        return instance;
    }

    /** Checks that the app is usable: here it always is. */
    public void a() {
    }

    public static class m {
        p remoteConfig;

        public <T> T a(Class<T> type) {
            return type.cast(remoteConfig);
        }
    }
}
