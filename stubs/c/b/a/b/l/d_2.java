// Stand-in for Firebase's OnCompleteListener.
package c.b.a.b.l;

public interface d_2<T> {
    void a(i<T> task);
}
