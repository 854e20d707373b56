/*
 * Receives a future's outcome; FutureUtils.addCallback calls one of the two methods for each
 * future.
 */
package futures;

public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
