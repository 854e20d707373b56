package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import app.camera.CompositeHandler;
import app.camera.WebChannelHandler;
import com.it_nomads.fluttersecurestorage.ciphers.a_2;
import com.it_nomads.fluttersecurestorage.ciphers.c_2;
import com.it_nomads.fluttersecurestorage.ciphers.g_2;
import com.it_nomads.fluttersecurestorage.ciphers.j_2;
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
        Context context = RuntimeEnvironment.getApplication();
        c_2 keyCiphers = new CompositeHandler(0);
        j_2 storageCiphers = new WebChannelHandler(0);
        a_2 keyCipher = keyCiphers.c(context);
        g_2 first = storageCiphers.c(context, keyCipher);
        byte[] secret = "token=42".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = first.encrypt(secret);
        assertFalse(Arrays.equals(secret, Arrays.copyOfRange(sealed, 12, 12 + secret.length)));
        // A cipher made later from the same storage unwraps the same data key.
        g_2 second = storageCiphers.c(context, keyCiphers.c(context));
        assertArrayEquals(secret, second.decrypt(sealed));
    }
}
