package S1;

/** Told the error of a task that failed. */
public interface f_2 {
    void onFailure(Exception exc);
}
