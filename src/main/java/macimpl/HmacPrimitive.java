package macimpl;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class HmacPrimitive {
    /** HMAC is FIPS-approved only through the BoringCrypto module. */
    public static final TinkFipsUtil.AlgorithmFipsCompatibility COMPATIBILITY =
            TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
