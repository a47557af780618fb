// Stand-in for Firebase's remote-config component: the app asks for its "firebase" namespace alone.
package c.b.b.a0;

import android.content.Context;

public class p {
    private final g config;

    public p(Context context) {
        config = new g(context);
    }

    /**
     * The namespace is ignored; every name gets one config.
     */
    public g b(String namespace) {
        return config;
    }
}
