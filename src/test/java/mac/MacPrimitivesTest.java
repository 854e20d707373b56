/*
 * Checks that the HMAC and AES-CMAC primitive creators return primitives normally, and refuse with
 * fixed messages once Tink is restricted to FIPS. Because that restriction is a static flag, each
 * test sets it by reflection and `leaveFipsMode` clears it after every test. The CMAC key is
 * parsed through the same handler selector that KeyParsingTest uses for its CMAC parser. This ties
 * the two creators to real parsed keys.
 */
package mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.camera.CompositeHandler;
import app.camera.WebChannelHandler;
import app.channel.SchemaRegistry;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import crypto.CryptoKey;
import crypto.PrimitiveFactory;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicBoolean;
import keyhandling.KeyReader;
import keyhandling.SerializedKey;
import macimpl.HmacPrimitive;
import org.junit.After;
import org.junit.Test;
import primitives.CmacPrimitive;

public class MacPrimitivesTest {
    private final keyhandling.PrimitiveFactory.CreateFunction hmac = new WebChannelHandler(0);
    private final PrimitiveFactory.Creator cmac = new SchemaRegistry(0);

    @After
    public void leaveFipsMode() {
        // The flag is static, so leaving it set would make later tests in the same JVM fail the
        // FIPS check.
        TinkFipsUtil.unsetFipsRestricted();
    }

    /** TinkFips.restrictToFips() refuses without a FIPS build of Conscrypt, so the flag is set directly. */
    private static void restrictToFips() throws Exception {
        // The private static AtomicBoolean is read with get(null), since there is no instance.
        Field flag = TinkFipsUtil.class.getDeclaredField("isRestrictedToFips");
        flag.setAccessible(true);
        ((AtomicBoolean) flag.get(null)).set(true);
    }

    private static CryptoKey cmacKey() throws GeneralSecurityException {
        // A 16-byte all-zero key with tag size 16 and the TINK prefix with id 3.
        ByteString value = AesCmacKey.newBuilder().setKeyValue(ByteString.copyFrom(new byte[16]))
                .setParams(AesCmacParams.newBuilder().setTagSize(16)).build().toByteString();
        KeyReader.ParseFunction parser = new CompositeHandler(0);
        return parser.parse(new SerializedKey("type.googleapis.com/google.crypto.tink.AesCmacKey", value, OutputPrefixType.TINK, 3));
    }

    @Test
    public void hmacGivesAPrimitiveUnlessOnlyFipsIsAllowed() throws Exception {
        // Outside FIPS mode the HMAC creator is expected to return a primitive even for a null
        // key.
        assertTrue(hmac.create(null) instanceof HmacPrimitive);
        // Any other key type fails its cast before the FIPS check.
        CryptoKey cmacKey = cmacKey();
        assertThrows(ClassCastException.class, () -> hmac.create(cmacKey));

        restrictToFips();
        // Once restricted, the same null-key call is refused with the FIPS message instead.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> hmac.create(null));
        assertEquals("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.", e.getMessage());
    }

    @Test
    public void aesCmacGivesAPrimitiveUnlessOnlyFipsIsAllowed() throws Exception {
        CryptoKey key = cmacKey();
        // The parsed CMAC key is expected to yield a CmacPrimitive while FIPS is not restricted.
        assertTrue(cmac.constructPrimitive(key) instanceof CmacPrimitive);

        restrictToFips();
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> cmac.constructPrimitive(key));
        assertEquals("Can not use AES-CMAC in FIPS-mode.", e.getMessage());
    }
}
