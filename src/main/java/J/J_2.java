package J;

/**
 * A camera the repository holds.
 */
public interface J_2 {
    /**
     * Closes the camera for good; the future is done once it is closed.
     */
    V1.a_2 release();
}
