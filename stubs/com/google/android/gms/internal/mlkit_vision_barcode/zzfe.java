// Stands in for ML Kit's internal protobuf field property: a field number keyed by its type.
package com.google.android.gms.internal.mlkit_vision_barcode;

public interface zzfe {
    /** The key under which the property is stored. */
    Class<?> annotationType();

    /** The field number. */
    int zza();
}
