// Stand-in for Firebase's remote-config component: one remote config per namespace.
package c.b.b.a0;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Context context;
    private final Map<String, g> configs = new HashMap<>();

    public p(Context context) {
        this.context = context;
    }

    public synchronized g b(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new g(context));
    }
}
