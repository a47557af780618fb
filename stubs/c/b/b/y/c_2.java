// Stand-in for Firebase Performance.
package c.b.b.y;

import com.google.firebase.perf.metrics.Trace;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    public static Trace b(String name) {
        Trace trace = Trace.c(name);
        trace.start();
        return trace;
    }
}
