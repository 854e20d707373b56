package app.channel;

/** Model type as the logging backend knows it. */
public enum y5 {
    TYPE_UNKNOWN,
    BASE_TRANSLATE,
    CUSTOM,
    BASE_DIGITAL_INK
}
