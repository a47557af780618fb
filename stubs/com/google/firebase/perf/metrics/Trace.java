// Stand-in for Firebase Performance's trace: no server, stop() writes it to the log under "FirebasePerformance".
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startTime = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace c(String name) {
        return new Trace(name);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime >= 0) {
            Log.i("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startTime) + "ms "
                    + attributes + " " + metrics);
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /**
     * This counts even before start or after stop; the real Trace ignores such calls with a
     * warning.
     */
    public void incrementMetric(String metric, long by) {
        metrics.merge(metric, by, Long::sum);
    }
}
