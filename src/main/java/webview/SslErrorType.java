package webview;

/**
 * The primary error of an SSL error, in the order of SslError's codes 0 to 5.
 */
public enum SslErrorType {
    NOT_YET_VALID,
    EXPIRED,
    ID_MISMATCH,
    UNTRUSTED,
    DATE_INVALID,
    INVALID,
    UNKNOWN
}
