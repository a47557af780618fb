// Stand-in for Remote Config's continuations.
package c.b.b.a0;

import c.b.a.b.d.k;
import c.b.a.b.l.h;

public class f_2 {
    /** Turns a stored container into a done task. */
    public static final h<c.b.b.a0.r.f_2, Void> a = container -> k.y(null);
}
