// Stand-in for the OneSignal push SDK's entry point: keeps what it is given; the push service is absent.
package com.onesignal;

import android.content.Context;

public class h3_2 {
    public static Context context;
    public static String appId;
    public static t_2 handler;

    /** Y() and K(): set-up steps of the absent push service. */
    public static void Y() {
    }

    public static void C(Context appContext) {
        context = appContext;
    }

    public static void W(String id) {
        appId = id;
    }

    public static void Z(t_2 notificationHandler) {
        handler = notificationHandler;
    }

    public static void K() {
    }

    public interface t_2 {
    }
}
