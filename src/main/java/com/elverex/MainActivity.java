/*
 * Wraps one website in a WebView activity with a splash screen, pull-to-refresh, an offline panel
 * and an optional update button. onCreate does several things in order: it wires the views, sets
 * up push notifications and remote config defaults, and picks the start URL from the launch intent
 * or the URL stored under LASTURL. It then calls loadWebView. LASTURL is written on pause and on
 * state save, and cleared when back is pressed with no history, so a later launch can reopen the
 * last page. checkForUpdates reads remote config flags after the config callback and on each
 * connectivity broadcast, and can show the update button or load a promotion.
 */
package com.elverex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.b.c.h;
import b.l.a.k;

import c.b.a.b.l.d_2;
import c.b.a.b.l.i;
import c.b.b.a0.e_2;
import c.b.b.a0.g;
import c.b.b.a0.l;
import c.b.b.a0.p;
import c.b.b.a0.r.f_2;
import c.b.b.y.c_2;
import c.d.f2;
import c.d.k2;

import com.app.ui.UpdateFragment;
import com.app.util.AppPreferences;
import com.app.util.NotificationHandler;
import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends h implements View.OnClickListener {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView smsButton;
    public RelativeLayout noInternetLayout;
    public LinearLayout updateButton;
    public SwipeRefreshLayout swipeRefresh;
    public ConstraintLayout splashScreen;
    public AppPreferences preferences;
    /**
     * Empty until checkForUpdates copies the update_link value into it; onClick opens the update
     * fragment only when it is non-empty.
     */
    public String updateUrl = "";
    public String defaultUrl = "https://mobile.example?ANDROID_APP";
    public String currentUrl = "https://mobile.example?ANDROID_APP";
    /**
     * Kept from onCreate so loadWebView can restore the WebView's history instead of loading a
     * URL; it stays set for later loadWebView calls too.
     */
    public Bundle savedState;
    /**
     * Stays 0 if the package lookup fails, which makes any available_package value above 0 count
     * as newer.
     */
    public int versionCode;
    public g remoteConfig;
    public TextView versionLabel;

    /**
     * Registered in onResume and unregistered in onPause, so it only updates the UI while the
     * activity is in the foreground; the two calls must stay paired or unregisterReceiver throws.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
            // 0 = not connected, 1 = wifi, 2 = mobile or other
            int status;
            if (activeNetwork == null) {
                status = 0;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                status = 1;
            } else {
                status = 2;
            }
            // Wifi and mobile both give a nonzero status, which showConnectionStatus treats alike;
            // only a missing network differs.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                showConnectionStatus(status);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace covers view setup, SDK initialisation and the first loadWebView, and is
        // stopped on the last line of onCreate.
        Trace onCreateTrace = c_2.b("onCreateTrace");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        smsButton = findViewById(R.id.lblSMSBetting);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        updateButton = findViewById(R.id.btn_updater);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        splashScreen = findViewById(R.id.splash_screen);
        versionLabel = findViewById(R.id.lblVersion);

        progressBar.setMax(100);
        updateButton.setVisibility(View.GONE);
        updateButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        Intent intent = getIntent();
        // May be null; it is checked against the site host further down before it can become the
        // start page.
        String url = intent.getStringExtra("url");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        savedState = savedInstanceState;
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        webView.reload();
                    }
                }
        );
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only while the page is scrolled to the top, so
                // dragging down inside a scrolled page scrolls it instead of reloading.
                swipeRefresh.setEnabled(webView.getScrollY() == 0);
            }
        });


        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionLabel.setText("v " + pInfo.versionName);
            // Compared with the available_package remote value in checkForUpdates.
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        preferences = new AppPreferences(getApplicationContext());

        // OneSignal init: notification handler, in-app display mode, then init from manifest meta-data
        f2.g initBuilder = new f2.g(this, null);
        initBuilder.b = new NotificationHandler(getApplicationContext());
        initBuilder.e = f2.n.Notification;
        initBuilder.d = true;
        f2.G = initBuilder;
        Context initContext = initBuilder.a;
        initBuilder.a = null;
        try {
            Bundle metaData = initContext.getPackageManager()
                    .getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumberValue = metaData.getString("onesignal_google_project_number");
            // Drops the first four characters when the value is longer than four, e.g. "abcd1234"
            // becomes "1234"; null or shorter values pass through unchanged.
            String projectNumber = projectNumberValue != null && projectNumberValue.length() > 4
                    ? projectNumberValue.substring(4) : projectNumberValue;
            String appId = metaData.getString("onesignal_app_id");
            f2.g builder = f2.G;
            f2.s(initContext, projectNumber, appId, builder.b, builder.c_4);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        clearNotifications();

        c.b.b.c_2 firebaseApp = c.b.b.c_2.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(p.class).b("firebase");
        // minimum fetch interval of one hour
        l.b_2 settingsBuilder = new l.b_2();
        settingsBuilder.a(3600L);
        l settings = new l(settingsBuilder, null);
        c.b.a.b.d.k.h(remoteConfig.c_4, new e_2(remoteConfig, settings));

        // Read the default values from the XML resource
        Context configContext = remoteConfig.a;
        // Filled from remote_config_defaults entries; a duplicate key keeps the later value
        // because put overwrites.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // tagName holds the latest start tag and is cleared at every end tag, so text
                // counts only while directly inside key or value. For
                // <entry><key>a</key><value>1</value></entry>, key becomes "a" and value becomes
                // "1", and the entry end tag stores a=1.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            // An entry missing either tag is skipped with a warning; key and value
                            // are reset either way so nothing carries into the next entry.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = parser.getText();
                                break;
                            case "value":
                                value = parser.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error leaves the entries read so far in defaults, and the next block still
            // applies them.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            f_2 defaultsContainer = new f_2(new JSONObject(defaults), f_2.f, new JSONArray(), new JSONObject());
            remoteConfig.f.c(defaultsContainer).o(c.b.b.a0.f_2.a);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            c.b.a.b.d.k.y(null);
        }

        // The callback never inspects its task, so checkForUpdates runs whether or not the task
        // succeeded.
        remoteConfig.a().b(this, new d_2<Boolean>() {
            @Override
            public void a(i<Boolean> task) {
                checkForUpdates(MainActivity.this);
            }
        });

        // An intent URL on the site host wins and clears the stored one. Otherwise a stored https
        // URL is reused for this launch and cleared, and anything else starts at the default page.
        currentUrl  = preferences.getString("LASTURL");
        if (url != null ) {
            // A URL on another host is ignored, so defaultUrl stays the home page and currentUrl
            // keeps the stored value.
            if (!"mobile.example".equals(Uri.parse(url).getHost()))
                defaultUrl = "https://mobile.example?ANDROID_APP";
            else {
                defaultUrl = url;
                // Emptying currentUrl sends loadWebView down its last branch, which loads the
                // intent URL with utm_id appended.
                currentUrl = "";
                preferences.putString("LASTURL", "");
            }

        }
        else {
            if (!currentUrl.contains("https://")) {
                defaultUrl = "https://mobile.example?ANDROID_APP";
            }
            else {
                defaultUrl = currentUrl;
                // Clearing the preference means the saved URL serves this launch only, unless
                // onPause or onSaveInstanceState writes it again.
                preferences.putString("LASTURL", "");
            }
        }

        loadWebView();
        onCreateTrace.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the page being shown so the next onCreate can reopen it.
        preferences.putString("LASTURL", webView.getUrl());
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(connectivityReceiver, filter);

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // When the WebView has no history left, LASTURL is cleared so the next launch starts
            // at the default page.
            f.a();
            preferences.putString("LASTURL", "");
        }
    }

    private void clearNotifications() {
        k2 clearTask = new k2();

        // Runs the clear task at once when this check passes; otherwise it logs an error and
        // passes the task, wrapped, to f2.d instead.
        if (f2.c_4 != null && !f2.E()) {
            clearTask.run();
        } else {
            f2.a(f2.k.ERROR, "OneSignal.init has not been called. Could not clear notifications at this time - moving this operation toa waiting task queue.", null);
            f2.d(new f2.r(clearTask));
        }
    }

    private void showConnectionStatus(int status) {
        // Only status 0 shows the offline panel; any connection brings the page back and rechecks
        // the remote flags, which may load a promotion.
        if (status == 0) {
            noInternetLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
        else {
            noInternetLayout.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            checkForUpdates(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        preferences.putString("LASTURL", webView.getUrl());
        // Writes the WebView history into the bundle that later arrives in onCreate as savedState
        // for restoreState.
        webView.saveState(outState);
    }

    private String withUtmId(String url) {
        return url + (url.contains("?") ? "&" : "?") + "utm_id=" + preferences.getString("regId");
    }

    public final void loadWebView() {
        Trace webViewLoadTrace = c_2.b("loadWebView");
        // No currentUrl loads defaultUrl as it is. An https currentUrl restores saved WebView
        // state if there is any, and otherwise loads it. Anything else loads defaultUrl with
        // utm_id appended.
        if (currentUrl != null) {
            if (currentUrl.contains("https://")) {
                if (savedState != null) {
                    webView.restoreState(savedState);
                } else {
                    webView.loadUrl(currentUrl);
                }
            }
            else {
                webView.loadUrl(withUtmId(defaultUrl));
            }
        }
        else {
            webView.loadUrl(defaultUrl);
        }
        // The clients are set again on every call, replacing those set by earlier calls such as
        // promotion reloads from checkForUpdates.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A plain substring test, so any URL with these words anywhere, including in its
                // query, goes to an outside app and the WebView steps back one page.
                if (url.contains("twitter") || url.contains("whatsapp") || url.contains("facebook")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    view.goBack();
                    return true;
                } else {
                    // Every other link is loaded again with utm_id appended, and returning true
                    // stops the WebView from also loading the original URL.
                    view.loadUrl(withUtmId(url));
                    swipeRefresh.setRefreshing(false);
                    return true;
                }
            }

            @Override
            public void doUpdateVisitedHistory (WebView view,String url,boolean isReload){
                super.doUpdateVisitedHistory(view, url, isReload);
                c_2.a();
                Trace linkVisitsTrace = Trace.c("link_visits");
                if (!isReload) {
                    String shortUrl  = url.substring(url.indexOf(".com/") + 5);
                    // Capped at 40 characters before it is used as an attribute value and as a
                    // metric name.
                    if (shortUrl.length() > 40) {
                        shortUrl = shortUrl.substring(0, 40);
                    }
                    if (shortUrl.length() > 0) {
                        linkVisitsTrace.start();
                        // A remainder that is only a tracking query marks the home page, so it is
                        // reported as root_url rather than the raw query.
                        if (shortUrl.startsWith("?utm_source") || shortUrl.startsWith("?utm_id")) {
                            linkVisitsTrace.putAttribute("visited_link", "root_url");
                        }
                        else {
                            linkVisitsTrace.putAttribute("visited_link", shortUrl);
                        }
                        linkVisitsTrace.incrementMetric(shortUrl, 1);
                    }
                    linkVisitsTrace.stop();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError er) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                c_2.a();
                Trace webViewErrors = Trace.c("web_view_error");
                webViewErrors.start();
                webViewErrors.putAttribute("failing_url", failingUrl);
                webViewErrors.putAttribute("error_code", errorCode + "");
                // Any load error, not only a lost network, shows the offline panel and stops the
                // refresh spinner.
                noInternetLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                webViewErrors.stop();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                // The splash stays shown until the page reports 100 percent; at 100 it fades to
                // transparent and is set GONE once the animation ends.
                if (newProgress < 100) {
                    splashScreen.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    splashScreen.animate().translationY(0).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            splashScreen.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        webViewLoadTrace.stop();
    }

    @Override
    public void onClick(View v) {
        Trace buttonTrackTrace = null;
        // Each matching branch starts a trace, and the shared stop at the end of the method closes
        // it.
        if (v.getId() == smsButton.getId()) {
            c_2.a();
            buttonTrackTrace = Trace.c("sms_betting");
            buttonTrackTrace.start();
            buttonTrackTrace.incrementMetric("button_click", 1);

            Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
            // Opens the SMS app with recipient and body already filled in; the user still sends
            // the message.
            smsIntent.setData(Uri.parse("smsto:" + Uri.encode("55555")));
            smsIntent.putExtra("sms_body", "PLAY");
            startActivity(smsIntent);

        }
        else if (v.getId() == updateButton.getId()) {
            c_2.a();
            buttonTrackTrace = Trace.c("update_button");
            buttonTrackTrace.start();
            buttonTrackTrace.incrementMetric("button_click", 1);
            // With no update link yet, the click only records the trace.
            if (updateUrl.length() > 0) {
                Bundle arguments = new Bundle();
                arguments.putString("updateUrl", updateUrl);
                Fragment fragment = new UpdateFragment();
                fragment.setArguments(arguments);
                k manager = k();
                b.l.a.a_2 transaction = new b.l.a.a_2(manager);
                // The four animation resources are set on the transaction before it is committed.
                transaction.b_4 = R.anim.top_down;
                transaction.c_4 = R.anim.fade_in;
                transaction.d = R.anim.fade_out;
                transaction.e = R.anim.top_up;
                // add to the back stack, then replace the modal body with the fragment
                if (!transaction.i) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.h = true;
                transaction.j = null;
                transaction.f(R.id.main_modal_body, fragment, null, 2);
                transaction.d();
            }
        }
        else {
            // Returning here avoids calling stop on a trace that was never created.
            return;
        }
        buttonTrackTrace.stop();
    }

    public static void checkForUpdates(MainActivity activity) {
        // Because of &&, parseInt runs only when update_available is true, and available_package
        // must then parse as an int or NumberFormatException ends the call. Example: versionCode
        // 12 with available_package "13" shows the button.
        if (activity.remoteConfig.c("update_available") && activity.versionCode < Integer.parseInt(activity.remoteConfig.d("available_package"))) {
            activity.updateButton.setVisibility(View.VISIBLE);
            activity.updateUrl = activity.remoteConfig.d("update_link");
        }
        // Storing the link in currentUrl after comparing with it stops later calls, such as one
        // per connectivity change, from reloading the same promotion.
        if (activity.remoteConfig.c("new_promotion") && !activity.remoteConfig.d("promotion_link").equals(activity.currentUrl)) {
            activity.currentUrl = activity.remoteConfig.d("promotion_link");
            activity.loadWebView();
        }
    }
}
