// Stands in for androidx.lifecycle's Observer.
package androidx.lifecycle;

public interface u_2<T> {
    void onChanged(T value);
}
