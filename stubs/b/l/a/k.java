// Stand-in for AndroidX's fragment manager: hands on to the platform's.
package b.l.a;

import android.app.FragmentManager;

public class k {
    final FragmentManager a;

    public k(FragmentManager manager) {
        a = manager;
    }
}
