// Stand-in for Firebase's Tasks.
package c.b.a.b.d;

import c.b.a.b.l.i;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class k {
    public static <T> i<T> h(Executor executor, Callable<T> callable) {
        FutureTask<T> future = new FutureTask<>(callable);
        executor.execute(future);
        try {
            // Blocks on the callable, whereas Tasks.call returns at once.
            return y(future.get());
        } catch (Exception e) {
            return new i<>(null, e);
        }
    }

    public static <T> i<T> y(T value) {
        return new i<>(value, null);
    }
}
