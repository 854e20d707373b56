// Stands in for ML Kit's internal protobuf field property (vision common): a field number.
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzai {
    private final int tag;

    zzai(int tag) {
        this.tag = tag;
    }

    public int zza() {
        return tag;
    }
}
