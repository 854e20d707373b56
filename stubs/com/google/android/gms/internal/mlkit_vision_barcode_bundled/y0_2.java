// Stands in for the ML Kit bundled protobuf's output-size helper.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class y0_2 {
    private y0_2() {}

    /** The encoded size of a field's tag (field number, wire type 0) as a varint. */
    public static int a(int fieldNumber) {
        int tag = fieldNumber << 3;
        int size = 1;
        while ((tag & ~0x7F) != 0) {
            tag >>>= 7;
            size++;
        }
        return size;
    }
}
