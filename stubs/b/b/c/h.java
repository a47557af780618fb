// Stand-in for AppCompat's activity base: the platform's Activity, with its fragments and back action.
package b.b.c;

import android.app.Activity;

import b.l.a.k;

public class h extends Activity {

    public final a f = new a();

    public k k() {
        return new k(getFragmentManager());
    }

    public class a {
        /** The default back action: closes the top fragment of the back stack, else the activity. */
        public void a() {
            if (!getFragmentManager().popBackStackImmediate()) {
                finish();
            }
        }
    }
}
