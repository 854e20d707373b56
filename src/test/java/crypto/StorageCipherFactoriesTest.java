/*
 * Under Robolectric, builds a key cipher from one factory and a storage cipher from another, then
 * encrypts a short secret. It checks that the sealed bytes after the first 12 do not hold the
 * plain secret. A second pair of ciphers, made fresh from the same context, must then decrypt
 * those bytes back to the secret.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import app.camera.CompositeHandler;
import app.camera.WebChannelHandler;
import com.it_nomads.fluttersecurestorage.ciphers.KeyCipher;
import com.it_nomads.fluttersecurestorage.ciphers.KeyCipherFunction;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipher;
import com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFunction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageCipherFactoriesTest {
    @Test
    public void factoriesGiveCiphersThatShareTheStoredKey() throws Exception {
        // Both cipher pairs use this one application context, so whatever the first pair stores is
        // visible to the second.
        Context context = RuntimeEnvironment.getApplication();
        KeyCipherFunction keyCiphers = new CompositeHandler(0);
        StorageCipherFunction storageCiphers = new WebChannelHandler(0);
        KeyCipher keyCipher = keyCiphers.apply(context);
        StorageCipher first = storageCiphers.apply(context, keyCipher);
        byte[] secret = "token=42".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = first.encrypt(secret);
        // Compares only the span that starts 12 bytes into the sealed output and has the secret's
        // length.
        assertFalse(Arrays.equals(secret, Arrays.copyOfRange(sealed, 12, 12 + secret.length)));
        // A cipher made later from the same storage unwraps the same data key.
        StorageCipher second = storageCiphers.apply(context, keyCiphers.apply(context));
        assertArrayEquals(secret, second.decrypt(sealed));
    }
}
