package tasks;

/** Told the value of a task that succeeded. */
public interface OnSuccessListener {
    void onSuccess(Object value);
}
