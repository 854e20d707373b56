/*
 * Checks that serialized AES-EAX, ChaCha20-Poly1305, AES-CMAC and AES-GCM-SIV keys parse into key
 * objects with the expected sizes, variant, key bytes and id. It also checks that each parser
 * rejects bad input with an exact exception class and, where given, an exact message. Helpers
 * encode Tink protobuf keys whose key bytes follow a fixed pattern. `key` and `raw` wrap those
 * bytes with a type URL, an output prefix and an optional id. `fails` runs one parse and compares
 * what it throws.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import aead.AesEaxSecretKey;
import aead.AesEaxVariants;
import aead.ChaChaSecretKey;
import aead.SivKey;
import app.camera.CompositeHandler;
import app.channel.SchemaRegistry;
import com.google.crypto.tink.proto.AesCmacKey;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import keyhandling.KeyReader;
import keyhandling.SerializedKey;
import mac.AesCmacSecretKey;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class KeyParsingTest {
    /**
     * Each type URL is this prefix plus the name of the Tink proto message, e.g.
     * "...tink.AesEaxKey".
     */
    private static final String URL = "type.googleapis.com/google.crypto.tink.";
    private static final String EAX = URL + "AesEaxKey", CHACHA = URL + "ChaCha20Poly1305Key";
    private static final String CMAC = URL + "AesCmacKey", SIV = URL + "AesGcmSivKey";
    // A length-delimited field that claims 16 bytes and holds one.
    private static final ByteString TRUNCATED = ByteString.copyFrom(new byte[] {0x1a, 0x10, 0x01});

    /**
     * `fails` compares exception classes exactly, so GSE never matches a subclass such as
     * InvalidAlgorithmParameterException.
     */
    private static final Class<GeneralSecurityException> GSE = GeneralSecurityException.class;

    /**
     * The integer given to each handler decides which parser it acts as; the casts in the tests
     * show 5 is expected to give AES-EAX keys, 6 ChaCha keys and 0 AES-CMAC keys.
     */
    private final KeyReader.ParseFunction eaxParser = new CompositeHandler(5);
    private final KeyReader.ParseFunction chaChaParser = new CompositeHandler(6);
    private final KeyReader.ParseFunction cmacParser = new CompositeHandler(0);
    /**
     * This parser is reached through `parseKey` of a different interface, not `parse`.
     */
    private final KeyParsers.Parser sivParser = new SchemaRegistry(0);

    /**
     * Byte i is (i * 7 + 1) cut to 8 bits: size 3 gives 1, 8, 15, and i = 37 gives 260, which
     * wraps to 4. Calling it again with the same size rebuilds the expected key bytes.
     */
    static ByteString bytes(int size) {
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = (byte) (i * 7 + 1);
        }
        return ByteString.copyFrom(result);
    }

    /**
     * Only the IV size is set in the params, so any other param stays at its proto default in the
     * encoded bytes.
     */
    static ByteString eax(int version, int keySize, int ivSize) {
        return AesEaxKey.newBuilder().setVersion(version).setKeyValue(bytes(keySize))
                .setParams(AesEaxParams.newBuilder().setIvSize(ivSize)).build().toByteString();
    }

    static ByteString chaCha(int version, int keySize) {
        return ChaCha20Poly1305Key.newBuilder().setVersion(version).setKeyValue(bytes(keySize)).build().toByteString();
    }

    static ByteString cmac(int version, int keySize, int tagSize) {
        return AesCmacKey.newBuilder().setVersion(version).setKeyValue(bytes(keySize))
                .setParams(AesCmacParams.newBuilder().setTagSize(tagSize)).build().toByteString();
    }

    static ByteString siv(int version, int keySize) {
        return AesGcmSivKey.newBuilder().setVersion(version).setKeyValue(bytes(keySize)).build().toByteString();
    }

    /**
     * A null id is allowed here, and the RAW cases rely on it.
     */
    static SerializedKey key(String typeUrl, ByteString value, OutputPrefixType type, Integer id) {
        return new SerializedKey(typeUrl, value, type, id);
    }

    /**
     * RAW with no id is the pairing the parsers accept; the mismatched pairings are checked in
     * aesEaxChecks.
     */
    static SerializedKey raw(String typeUrl, ByteString value) {
        return key(typeUrl, value, OutputPrefixType.RAW, null);
    }

    /** A null message accepts any message. */
    static void fails(Class<? extends Throwable> error, String message, ThrowingRunnable parse) {
        // Catching Throwable rather than `error` lets the next line demand the exact class;
        // assertThrows(error, ...) would also pass for a subclass.
        Throwable thrown = assertThrows(Throwable.class, parse);
        assertEquals(error, thrown.getClass());
        if (message != null) {
            assertEquals(message, thrown.getMessage());
        }
    }

    @Test
    public void aesEaxKeyBytesBecomeAKey() throws Exception {
        // The TINK prefix with id 0x1234 (4660) should come back unchanged in idRequirement.
        AesEaxSecretKey key = (AesEaxSecretKey) eaxParser.parse(key(EAX, eax(0, 24, 12), OutputPrefixType.TINK, 0x1234));
        assertEquals(24, key.parameters.keySize);
        assertEquals(12, key.parameters.ivSize);
        // The tag size is not in the encoded params, yet 16 is expected, so the parser must supply
        // it.
        assertEquals(16, key.parameters.tagSize);
        assertEquals(AesEaxVariants.TINK, key.parameters.variant);
        assertArrayEquals(bytes(24).toByteArray(), key.keyBytes.toByteArray());
        assertEquals(Integer.valueOf(0x1234), key.idRequirement);
    }

    @Test
    public void aesEaxChecks() {
        // A wrong type URL gives IllegalArgumentException, not a GeneralSecurityException.
        fails(IllegalArgumentException.class, null, () -> eaxParser.parse(raw(CHACHA, eax(0, 16, 16))));
        fails(GSE, "Only version 0 keys are accepted", () -> eaxParser.parse(raw(EAX, eax(1, 16, 16))));
        // A 20-byte key is refused, while the 24-byte key above was accepted.
        fails(InvalidAlgorithmParameterException.class, null, () -> eaxParser.parse(raw(EAX, eax(0, 20, 16))));
        fails(GSE, "Invalid IV size in bytes 8; acceptable values have 12 or 16 bytes", () -> eaxParser.parse(raw(EAX, eax(0, 16, 8))));
        // The truncated bytes fail protobuf parsing, and that failure is reported under this
        // message.
        fails(GSE, "Parsing AesEaxcKey failed", () -> eaxParser.parse(raw(EAX, TRUNCATED)));
        // The id must be there exactly when the prefix carries it.
        fails(GSE, null, () -> eaxParser.parse(key(EAX, eax(0, 16, 16), OutputPrefixType.RAW, 7)));
        fails(GSE, null, () -> eaxParser.parse(key(EAX, eax(0, 16, 16), OutputPrefixType.TINK, null)));
        // UNKNOWN_PREFIX has no variant to map to, so it is refused even with no id.
        fails(GSE, "Unable to parse OutputPrefixType: UNKNOWN_PREFIX",
                () -> eaxParser.parse(key(EAX, eax(0, 16, 16), OutputPrefixType.UNKNOWN_PREFIX, null)));
    }

    @Test
    public void chaChaKeyBytesBecomeAKeyWithLegacyReadAsCrunchy() throws Exception {
        // The LEGACY prefix is expected to come back as the CRUNCHY variant, keeping the id 9.
        ChaChaSecretKey key = (ChaChaSecretKey) chaChaParser.parse(key(CHACHA, chaCha(0, 32), OutputPrefixType.LEGACY, 9));
        assertEquals(AesEaxVariants.CRUNCHY, key.variant);
        assertArrayEquals(bytes(32).toByteArray(), key.keyBytes.toByteArray());
        assertEquals(Integer.valueOf(9), key.idRequirement);
    }

    @Test
    public void chaChaChecks() {
        fails(IllegalArgumentException.class, null, () -> chaChaParser.parse(raw(EAX, chaCha(0, 32))));
        fails(GSE, "Only version 0 keys are accepted", () -> chaChaParser.parse(raw(CHACHA, chaCha(1, 32))));
        // A 16-byte key is refused for ChaCha; only the 32-byte key above is accepted.
        fails(GSE, "Key size mismatch", () -> chaChaParser.parse(raw(CHACHA, chaCha(0, 16))));
        fails(GSE, "Parsing ChaCha20Poly1305Key failed", () -> chaChaParser.parse(raw(CHACHA, TRUNCATED)));
    }

    @Test
    public void aesCmacKeyBytesBecomeAKey() throws Exception {
        // Tag size 10 with the LEGACY prefix is a valid combination; the id is not asserted here.
        AesCmacSecretKey key = (AesCmacSecretKey) cmacParser.parse(key(CMAC, cmac(0, 32, 10), OutputPrefixType.LEGACY, 5));
        assertEquals(32, key.parameters.keySize);
        assertEquals(10, key.parameters.tagSize);
        assertEquals(mac.AesCmacParams.Variant.LEGACY, key.parameters.variant);
        assertArrayEquals(bytes(32).toByteArray(), key.keyBytes.toByteArray());
    }

    @Test
    public void aesCmacChecks() {
        fails(IllegalArgumentException.class, null, () -> cmacParser.parse(raw(EAX, cmac(0, 16, 16))));
        fails(GSE, "Only version 0 keys are accepted", () -> cmacParser.parse(raw(CMAC, cmac(1, 16, 16))));
        // A 24-byte key is refused with InvalidAlgorithmParameterException for CMAC, though the
        // EAX parser accepted 24.
        fails(InvalidAlgorithmParameterException.class, null, () -> cmacParser.parse(raw(CMAC, cmac(0, 24, 16))));
        // Tag sizes 17 and 9 are both refused, each with its size in the message; 10 was accepted
        // above.
        fails(GSE, "Invalid tag size for AesCmacParameters: 17", () -> cmacParser.parse(raw(CMAC, cmac(0, 16, 17))));
        fails(GSE, "Invalid tag size for AesCmacParameters: 9", () -> cmacParser.parse(raw(CMAC, cmac(0, 16, 9))));
        fails(GSE, "Parsing AesCmacKey failed", () -> cmacParser.parse(raw(CMAC, TRUNCATED)));
    }

    @Test
    public void aesGcmSivKeyBytesBecomeAKey() throws Exception {
        SivKey key = (SivKey) sivParser.parseKey(raw(SIV, siv(0, 16)));
        assertEquals(16, key.parameters.keySize);
        // RAW maps to NO_PREFIX, and the id stays null.
        assertEquals(AesEaxVariants.NO_PREFIX, key.parameters.variant);
        assertArrayEquals(bytes(16).toByteArray(), key.keyBytes.toByteArray());
        assertNull(key.idRequirement);
    }

    @Test
    public void aesGcmSivChecks() {
        fails(IllegalArgumentException.class, "Wrong type URL in call to AesGcmSivParameters.parseParameters",
                () -> sivParser.parseKey(raw(EAX, siv(0, 16))));
        fails(GSE, "Only version 0 keys are accepted", () -> sivParser.parseKey(raw(SIV, siv(1, 16))));
        fails(InvalidAlgorithmParameterException.class, "Invalid key size 24; only 16-byte and 32-byte AES keys are supported",
                () -> sivParser.parseKey(raw(SIV, siv(0, 24))));
        fails(GSE, "Parsing AesGcmSivKey failed", () -> sivParser.parseKey(raw(SIV, TRUNCATED)));
        // CRUNCHY carries an id in its prefix, so pairing it with a null id fails.
        fails(GSE, null, () -> sivParser.parseKey(key(SIV, siv(0, 32), OutputPrefixType.CRUNCHY, null)));
    }
}
