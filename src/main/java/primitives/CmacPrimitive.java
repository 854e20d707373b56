/*
 * Declares this primitive's FIPS status as not an approved algorithm.
 */
package primitives;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class CmacPrimitive {
    public static final TinkFipsUtil.AlgorithmFipsCompatibility FIPS_STATUS =
            TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
}
