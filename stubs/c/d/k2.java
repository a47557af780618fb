// Stand-in for OneSignal's task that clears the app's notifications from the tray.
package c.d;

import android.app.NotificationManager;
import android.content.Context;

public class k2 implements Runnable {
    @Override
    public void run() {
        ((NotificationManager) f2.c_4.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
