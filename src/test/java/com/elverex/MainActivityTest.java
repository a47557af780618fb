/*
 * Robolectric tests of MainActivity: each one starts the activity, drives it through lifecycle
 * calls, WebView client callbacks, touches, clicks and broadcasts, and then checks what it loads,
 * shows, stores and starts. Remote config values come from the static g.server map, which a test
 * fills before launching. Start.launch gives a plain launcher start, and launch(intent) gives a
 * controller for a chosen intent or for pause and resume. Push set-up is read from the static
 * fields of h3_2 and f2, and traces are read back from the log.
 */
package com.elverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import c.b.b.a0.g;
import c.d.f2;

import com.app.util.AppPreferences;
import com.onesignal.h3_2;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "https://mobile.example?ANDROID_APP&utm_id=";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same "AppPreferences" file the activity uses, so tests can seed "LASTURL" and
     * "regId" or read them back.
     */
    private final AppPreferences preferences = new AppPreferences(app);

    @Before
    public void emptyServer() {
        // g.server is static, so without this the values one test puts would reach the next.
        g.server.clear();
    }

    private ActivityController<MainActivity> launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the start-up loads have
        // happened by the time it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String loaded(MainActivity activity) {
        // Robolectric's shadow records the last URL passed to loadUrl; nothing is fetched.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within one second, so posted or delayed view
        // changes have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startSetsUpPushShowsVersionLoadsHomeAndHidesSplash() {
        MainActivity activity = Start.launch();
        assertEquals(app, h3_2.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", h3_2.appId);
        assertTrue(h3_2.handler != null);
        assertEquals("v 1.0", activity.versionLabel.getText().toString());
        assertEquals(HOME, loaded(activity));
        // Reporting full progress is what makes the splash hide; idle() lets a posted hide run.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        idle();
        assertFalse(activity.splashScreen.isShown());
    }

    @Test
    public void urlExtraLoadsThatPageAndAnEmptyOneKeepsHome() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("url", "https://mobile.example/news");
        // A url on the app's own host is loaded with "?utm_id=" appended, and the value is empty
        // because no "regId" is stored.
        assertEquals("https://mobile.example/news?utm_id=", loaded(launch(intent).get()));
        // putExtra overwrites the url on the same intent; an empty url falls back to the home
        // page.
        assertEquals(HOME, loaded(launch(intent.putExtra("url", "")).get()));
        assertEquals(HOME, loaded(launch(intent.putExtra("url", "https://other.example/news")).get()));
    }

    @Test
    public void pageShownIsKeptAndAnHttpsOneLoadedOnNextStart() {
        ActivityController<MainActivity> first = launch(new Intent(app, MainActivity.class));
        first.get().webView.loadUrl("https://mobile.example/page");
        first.pause();
        MainActivity next = Start.launch();
        assertEquals("https://mobile.example/page", loaded(next));
        next.webView.loadUrl("http://mobile.example/plain");
        next.onSaveInstanceState(new Bundle());
        assertEquals("http://mobile.example/plain", preferences.getString("LASTURL"));
        // Although "LASTURL" holds the http page, a fresh start loads the home page.
        assertEquals(HOME, loaded(Start.launch()));
    }

    @Test
    public void backGoesBackInThePageHistoryElseLeavesAndForgetsThePage() {
        MainActivity activity = Start.launch();
        preferences.putString("LASTURL", "https://mobile.example/page");
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("", preferences.getString("LASTURL"));
    }

    @Test
    public void socialLinksOpenOutsideAndOthersLoadWithUtmId() {
        MainActivity activity = Start.launch();
        // The activity claims this social link by returning true and hands it to another app
        // through an ACTION_VIEW intent.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "https://whatsapp.com/send"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://whatsapp.com/send", view.getDataString());
        preferences.putString("regId", "r1");
        // Site links are loaded again with utm_id taken from "regId": "a?b" gains "&utm_id=r1"
        // because it already has a query, while "a" gains "?utm_id=r1".
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "https://mobile.example/a?b"));
        assertEquals("https://mobile.example/a?b&utm_id=r1", loaded(activity));
        client(activity).shouldOverrideUrlLoading(activity.webView, "https://mobile.example/a");
        assertEquals("https://mobile.example/a?utm_id=r1", loaded(activity));
    }

    /**
     * Sets the page's scroll and fires the view tree's scroll-changed listeners through a hidden
     * method, so the new position is seen. It then drags from y 0 to y 800, past the stub's 64dp
     * trigger.
     */
    private static void scrollAndPull(MainActivity activity, int y) {
        activity.webView.setScrollY(y);
        ReflectionHelpers.callInstanceMethod(activity.swipeRefresh.getViewTreeObserver(), "dispatchOnScrollChanged");
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 800, 0));
    }

    @Test
    public void pullDownReloadsOnlyWhileThePageIsAtItsTop() {
        MainActivity activity = Start.launch();
        scrollAndPull(activity, 300);
        // The stub refreshes only while it is enabled and not already refreshing, so no reload at
        // scroll 300 means the pull was refused away from the top.
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        scrollAndPull(activity, 0);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void offlineScreenFollowsTheNetworkAndPageErrors() {
        // The pause and resume before this count check that the connectivity receiver ends up
        // registered exactly once, not twice.
        MainActivity activity = launch(new Intent(app, MainActivity.class)).pause().resume().get();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        idle();
        assertTrue(activity.noInternetLayout.isShown());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(change);
        idle();
        assertFalse(activity.noInternetLayout.isShown());
        // Error -2 is ERROR_HOST_LOOKUP; it brings the offline screen back even while the network
        // is up.
        client(activity).onReceivedError(activity.webView, -2, "lookup failed", "https://mobile.example/x");
        assertTrue(activity.noInternetLayout.isShown());
        SslErrorHandler ssl = new SslErrorHandler();
        // The SslError is passed as null, so cancelling must not depend on reading it.
        client(activity).onReceivedSslError(activity.webView, ssl, null);
        assertTrue(shadowOf(ssl).wasCancelCalled());
    }

    @Test
    public void smsButtonOpensTheComposer() {
        MainActivity activity = Start.launch();
        activity.smsButton.performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:55555", sms.getDataString());
        assertEquals("PLAY", sms.getStringExtra("sms_body"));
    }

    @Test
    public void remoteConfigTakesDefaultsThenServerValuesOncePerHour() {
        // This is set before launch because the activity fetches at start-up.
        g.server.put("update_link", "https://mobile.example/v2");
        g config = Start.launch().remoteConfig;
        assertEquals("https://mobile.example/v2", config.d("update_link"));
        assertEquals("0", config.d("available_package"));
        g.server.put("update_link", "https://mobile.example/v3");
        // Right after the start-up fetch, a() is still inside the minimum fetch interval, so it
        // returns false and keeps v2 active.
        assertFalse(config.a().j());
        assertEquals("https://mobile.example/v2", config.d("update_link"));
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertTrue(config.a().j());
        assertEquals("https://mobile.example/v3", config.d("update_link"));
    }

    @Test
    public void updateButtonShowsForANewerPackageAndOpensThePanel() {
        g.server.put("update_available", "true");
        g.server.put("available_package", "1");
        assertFalse(Start.launch().updateButton.isShown());
        // Remote config persists across launches within a test. Without this hour, the second
        // launch's fetch would be skipped and would keep package "1".
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        g.server.put("available_package", "2");
        g.server.put("update_link", "https://mobile.example/app.apk");
        MainActivity activity = Start.launch();
        assertTrue(activity.updateButton.isShown());
        activity.updateButton.performClick();
        idle();
        ViewGroup modal = activity.findViewById(R.id.main_modal_body);
        modal.getChildAt(0).performClick();
        assertEquals("https://mobile.example/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // Back pops the panel off the back stack, so the container ends up empty.
        activity.onBackPressed();
        idle();
        assertEquals(0, modal.getChildCount());
    }

    @Test
    public void promotionLinkLoadsWhenOn() {
        g.server.put("new_promotion", "true");
        g.server.put("promotion_link", "https://mobile.example/promo");
        MainActivity activity = Start.launch();
        assertEquals("https://mobile.example/promo", loaded(activity));
        activity.webView.loadUrl("https://mobile.example/page");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("https://mobile.example/page", loaded(activity));
    }

    @Test
    public void openedNotificationOpensItsUrlAndTheTrayIsClearedOncePushIsInitialised() throws Exception {
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        tray.notify(1, new Notification());
        MainActivity activity = Start.launch();
        assertEquals(0, shadowOf(tray).size());
        // Acts as the push service delivering an opened notification to the handler given at
        // start-up; that handler starts MainActivity in a new task with the url extra.
        f2.notificationOpened(new JSONObject().put("url", "https://mobile.example/promo"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals("https://mobile.example/promo?utm_id=", loaded(launch(intent).get()));
        tray.notify(1, new Notification());
        // A null f2.c_4 makes push look uninitialised, so clearNotifications leaves the tray
        // alone. The clearing then runs when f2.s sets the context and runs the queued tasks.
        f2.c_4 = null;
        ReflectionHelpers.callInstanceMethod(activity, "clearNotifications");
        assertEquals(1, shadowOf(tray).size());
        f2.s(app, "1", "id", null, null);
        assertEquals(0, shadowOf(tray).size());
    }

    @Test
    public void tracesAreWrittenToTheLog() {
        MainActivity activity = Start.launch();
        // A root URL with a query gives visited_link=root_url and a metric named by the query. A
        // path gives its name, here cart, for both.
        client(activity).doUpdateVisitedHistory(activity.webView, "https://shop.com/?utm_source=push", false);
        client(activity).doUpdateVisitedHistory(activity.webView, "https://shop.com/cart", false);
        client(activity).onReceivedError(activity.webView, -2, "lookup failed", "https://shop.com/x");
        activity.smsButton.performClick();
        StringBuilder log = new StringBuilder();
        // The stub's Trace.stop logs the name, the elapsed ms, the attributes and the metrics
        // under this tag. The two start-up traces come first, and \\d+ matches any timing.
        ShadowLog.getLogsForTag("FirebasePerformance").forEach(item -> log.append(item.msg).append('\n'));
        assertTrue(log.toString().matches("loadWebView \\d+ms \\{} \\{}\nonCreateTrace \\d+ms \\{} \\{}\n"
                + "link_visits \\d+ms \\{visited_link=root_url} \\{\\?utm_source=push=1}\n"
                + "link_visits \\d+ms \\{visited_link=cart} \\{cart=1}\n"
                + "web_view_error \\d+ms \\{error_code=-2, failing_url=https://shop.com/x} \\{}\n"
                + "sms_betting \\d+ms \\{} \\{button_click=1}\n"));
    }
}
