/*
 * On process start, runs the base application setup, then a fixed sequence of h3_2 calls.
 */
package com.elverex;

import android.app.Application;

import com.onesignal.h3_2;

public class ApplicationClass extends Application {
    @Override
    public final void onCreate() {
        // Android requires Application subclasses to call the base onCreate.
        super.onCreate();

        h3_2.Y();

        h3_2.C(this);

        // OneSignal Initialization
        h3_2.W("YOUR_ONESIGNAL_APP_ID");

        h3_2.Z(new h3_2.t_2() {
        });
        h3_2.K();
    }


}
