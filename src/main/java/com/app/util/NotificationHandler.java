package com.app.util;

import android.content.Context;
import android.content.Intent;

import c.d.f2;

import com.elverex.MainActivity;

import org.json.JSONObject;

/**
 * Called when a notification is opened: opens MainActivity in a new task at the notification's url.
 */
public class NotificationHandler implements f2.x {
    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void a(JSONObject data) {
        Intent intent = new Intent(context, MainActivity.class);
        // Needed because the context need not be an Activity, and a start from outside one must
        // ask for a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A notification without "url" passes "", which MainActivity treats as no page and so
        // loads home.
        intent.putExtra("url", data.optString("url"));
        context.startActivity(intent);
    }
}
