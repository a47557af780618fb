/*
 * Launches MainActivity through the app's launch intent, as the home-screen launcher would, for
 * other tests to share. Its own test only prints what the started screen shows and asserts
 * nothing.
 */
package com.elverex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create through resume, so the activity it returns has done its start-up
        // work.
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println("Loaded: " + shadowOf(activity.webView).getLastLoadedUrl()
                + "\nVersion label: " + activity.versionLabel.getText()
                + "\nSplash shown: " + activity.splashScreen.isShown()
                + "\nNo-internet shown: " + activity.noInternetLayout.isShown()
                + "\nUpdate button shown: " + activity.updateButton.isShown());
    }
}
