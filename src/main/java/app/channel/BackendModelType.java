package app.channel;

/** Model type as the logging backend knows it. */
public enum BackendModelType {
    TYPE_UNKNOWN,
    BASE_TRANSLATE,
    CUSTOM,
    BASE_DIGITAL_INK
}
