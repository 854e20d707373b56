package keyhandling;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

/** A key as stored: the type URL of its proto, the proto's bytes, its output prefix type and id. */
public final class SerializedKey {
    public final String typeUrl;
    public final ByteString value;
    public final OutputPrefixType outputPrefixType;
    /** The id the output prefix carries; null for keys without a prefix. */
    public final Integer keyId;

    public SerializedKey(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer keyId) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.keyId = keyId;
    }
}
