// Stand-in for AndroidX's back-stack transaction: hands on to the platform's FragmentTransaction.
package b.l.a;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

public class a_2 {
    /** Enter, exit, pop-enter, pop-exit animations; add to the back stack, allowed to; entry name. */
    public int b_4, c_4, d, e;
    public boolean h, i = true;
    public String j;
    private final FragmentTransaction transaction;

    public a_2(k manager) {
        transaction = manager.a.beginTransaction();
    }

    /** Op 2, the only one called: replaces what the container holds. */
    public void f(int containerId, Fragment fragment, String tag, int op) {
        transaction.setCustomAnimations(b_4, c_4, d, e);
        transaction.replace(containerId, fragment, tag);
    }

    public int d() {
        if (h) {
            transaction.addToBackStack(j);
        }
        return transaction.commit();
    }
}
