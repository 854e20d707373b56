package mac;

import crypto.CryptoKey;
import secret.SecretData;

/** The key type the HMAC primitive takes; nothing in the app parses HMAC keys yet. */
public abstract class HmacKeyInfo extends CryptoKey {
    protected HmacKeyInfo(SecretData keyBytes, Integer idRequirement) {
        super(keyBytes, idRequirement);
    }
}
