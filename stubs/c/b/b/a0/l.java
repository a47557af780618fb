// Stand-in for Remote Config's settings.
package c.b.b.a0;

public class l {
    /** The minimum fetch interval, in seconds. */
    final long a;

    public l(b_2 builder, Object unused) {
        a = builder.a;
    }

    public static class b_2 {
        long a;

        public b_2 a(long seconds) {
            a = seconds;
            return this;
        }
    }
}
