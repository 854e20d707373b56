// Stands in for ML Kit's internal builder of zzfe field properties.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzfa {
    private int tag;

    public zzfa zza(int tag) {
        this.tag = tag;
        return this;
    }

    public zzfe zzb() {
        final int fieldNumber = tag;
        return new zzfe() {
            @Override
            public Class<?> annotationType() {
                return zzfe.class;
            }

            @Override
            public int zza() {
                return fieldNumber;
            }
        };
    }
}
