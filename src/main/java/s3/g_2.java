package s3;

/**
 * The URL launcher's host API.
 */
public interface g_2 {
}
