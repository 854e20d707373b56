// Stands in for androidx.lifecycle's LiveData: a value whose changes reach observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public T getValue() {
        return value;
    }

    public void observeForever(Observer<T> observer) {
        observers.addIfAbsent(observer);
        if (value != null) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    /**
     * Sets the value from any thread; observers hear of it on the main thread.
     */
    public void postValue(T newValue) {
        main.post(() -> {
            value = newValue;
            for (Observer<T> observer : observers) {
                observer.onChanged(newValue);
            }
        });
    }
}
