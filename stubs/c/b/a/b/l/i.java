// Stand-in for Firebase's Task: a finished task that holds its result, or the exception that failed it.
package c.b.a.b.l;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class i<T> {
    private final T result;
    private final Exception exception;

    public i(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean n() {
        return exception == null;
    }

    public T j() {
        return result;
    }

    public i<T> b(Activity activity, d_2<T> listener) {
        // Activity is ignored; the real task unhooks at onStop.
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }

    public <R> i<R> o(h<T, R> continuation) {
        return n() ? continuation.a(result) : new i<>(null, exception);
    }
}
