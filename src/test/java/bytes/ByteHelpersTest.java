/*
 * Tests the static byte helpers by calling them directly with small inputs whose expected results
 * are worked out by hand. It covers concatenation and its size ceiling, XOR over whole arrays,
 * offsets and ByteBuffers, escaping of two ByteString types, and the varint-based size sums.
 */
package bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.camera.CompositeHandler;
import app.camera.ImageUtils;
import app.camera.WebChannelHandler;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import org.junit.Test;

public class ByteHelpersTest {
    @Test
    public void concatenateJoinsInOrderUpToTheSizeLimit() throws Exception {
        assertArrayEquals(new byte[] {1, 2, 3}, ImageUtils.concatenate(new byte[] {1}, new byte[0], new byte[] {2, 3}));
        assertArrayEquals(new byte[0], ImageUtils.concatenate());
        // 33 times 64 MiB passes Integer.MAX_VALUE: refused before anything is allocated.
        byte[][] arrays = new byte[33][];
        // Arrays.fill puts one shared 64 MiB array in all 33 slots, so the test allocates it only
        // once. The total is 33 × 67,108,864 = 2,214,592,512 bytes, which is above 2,147,483,647.
        Arrays.fill(arrays, new byte[1 << 26]);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> ImageUtils.concatenate(arrays));
        assertEquals("exceeded size limit", e.getMessage());
    }

    @Test
    public void xorOfArraysAndItsBounds() {
        // Each output byte is the XOR of the pair at the same index: 1^2=3, 2^2=0, 0x0f^0xf0=0xff.
        assertArrayEquals(new byte[] {3, 0, (byte) 0xff}, ImageUtils.xorArrays(new byte[] {1, 2, 0x0f}, new byte[] {2, 2, (byte) 0xf0}));
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.xorArrays(new byte[2], new byte[3]));

        byte[] x = new byte[16];
        x[15] = 5;
        // The arguments are the offset into x, x, the offset into the second array, the second
        // array, and the length. XOR against an all-zero array copies x[8..15], so the 5 stored at
        // x[15] lands in the last slot.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 5}, ImageUtils.xorBytes(8, x, 0, new byte[8], 8));
        // An offset of 9 plus a length of 8 reaches index 17, one past the end of x's 16 bytes.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.xorBytes(9, x, 0, new byte[8], 8));
        // The second array has only 8 bytes, so starting it at offset 1 with length 8 overruns it
        // by one.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.xorBytes(0, x, 1, new byte[8], 8));
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.xorBytes(0, x, 0, new byte[8], -1));
    }

    @Test
    public void xorIntoBuffersChecksEveryBufferBeforeWriting() {
        ByteBuffer output = ByteBuffer.allocate(3);
        ByteBuffer a = ByteBuffer.wrap(new byte[] {1, 2, 3, 4});
        ByteBuffer b = ByteBuffer.wrap(new byte[] {1, 1, 1});
        // Two bytes are XORed: 1^1=0 and 2^1=3. The output, a and b each advance by 2, which
        // leaves b with one byte and the output with one.
        ImageUtils.xorInto(output, a, b, 2);
        assertEquals(2, output.position());
        assertEquals(2, a.position());
        assertArrayEquals(new byte[] {0, 3, 0}, output.array());

        // Output has one byte left, so nothing moves.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.xorInto(output, a, b, 2));
        assertEquals(2, output.position());
        assertEquals(2, a.position());
        // All three positions are unchanged, so the length check runs on every buffer before any
        // byte is read or written.
        assertEquals(2, b.position());
    }

    @Test
    public void escapesQuotesControlBytesAndBytesOutsidePrintableAscii() {
        byte[] value = {'"', '\'', '\\', 7, 8, 9, 10, 11, 12, 13, 'a', '~', 127, (byte) 200, 0, 31};
        // Bytes 7 to 13 become \a \b \t \n \v \f \r. Byte 127, byte 200 (0310 octal), byte 0 and
        // byte 31 fall outside printable ASCII and become three-digit octal escapes.
        String expected = "\\\"\\'\\\\\\a\\b\\t\\n\\v\\f\\ra~\\177\\310\\000\\037";
        assertEquals(expected, ImageUtils.escapeShadedBytes(ByteString.copyFrom(value)));
        // Both ByteString types must give the identical escaped string for the same bytes.
        assertEquals(expected, ImageUtils.escapeBytes(new androidx.datastore.preferences.protobuf.ByteString(value)));
    }

    @Test
    public void sizeHelpersAddTheVarintSizeOfTheirFirstArgument() {
        // Field 15 gives tag 15<<3 = 120, which fits in one varint byte, so the sum is 1 + 10 + 2.
        assertEquals(1 + 10 + 2, CompositeHandler.computeProtoSize(15, 10, 2));
        // Field 16 makes tag 128, a two-byte varint.
        assertEquals(2 + 10 + 2, CompositeHandler.computeProtoSize(16, 10, 2));
        assertEquals(2 + 10 + 2, CompositeHandler.computeTagSize(16, 10, 2));
        // 300 is above 127 and needs two varint bytes, and the other three arguments add 1+2+3 =
        // 6.
        assertEquals(2 + 6, WebChannelHandler.computeSizeWithFour(300, 1, 2, 3));
        // The helper counts -1 as five bytes, the width of an unsigned 32-bit varint, and the
        // zeros add nothing.
        assertEquals(5, WebChannelHandler.computeSizeWithFour(-1, 0, 0, 0));
    }
}
