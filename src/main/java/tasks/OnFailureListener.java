package tasks;

/** Told the error of a task that failed. */
public interface OnFailureListener {
    void onFailure(Exception exc);
}
