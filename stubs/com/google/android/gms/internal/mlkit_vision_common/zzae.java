// Stands in for ML Kit's internal builder of zzai field properties (vision common).
package com.google.android.gms.internal.mlkit_vision_common;

public final class zzae {
    private int tag;

    public zzae zza(int tag) {
        this.tag = tag;
        return this;
    }

    public zzai zzb() {
        return new zzai(tag);
    }
}
