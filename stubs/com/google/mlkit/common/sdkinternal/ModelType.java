// Stands in for ML Kit's ModelType: the kinds of model it downloads.
package com.google.mlkit.common.sdkinternal;

/** Callers map TRANSLATE, CUSTOM and DIGITAL_INK by position (2, 4 and 5), so the order matters. */
public enum ModelType {
    UNKNOWN,
    BASE,
    TRANSLATE,
    ENTITY_EXTRACTION,
    CUSTOM,
    DIGITAL_INK
}
