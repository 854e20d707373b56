/*
 * Turns a name into the lowercase hexadecimal SHA-256 digest of its UTF-8 bytes, through one
 * shared instance.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hashes of names. */
public final class NameHasher {
    public static final NameHasher INSTANCE = new NameHasher();

    /** The SHA-256 of name's UTF-8 bytes, as lowercase hex. */
    public String sha256Hex(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops the
                // sign bits, so byte 0xA5 yields "a5".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
