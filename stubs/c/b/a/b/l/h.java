// Stand-in for Firebase's SuccessContinuation.
package c.b.a.b.l;

public interface h<T, R> {
    i<R> a(T result);
}
