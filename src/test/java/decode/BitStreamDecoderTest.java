package decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;

import org.junit.Test;

public class BitStreamDecoderTest {
    /** Decodes bits written as '0' and '1' (spaces ignored) from the first bit, as a caller does. */
    private static String decode(String bits) throws Exception {
        BitArray array = new BitArray();
        for (char c : bits.replace(" ", "").toCharArray()) {
            array.appendBit(c == '1');
        }
        return new BitStreamDecoder(array).decodeText(new StringBuilder(), 0);
    }

    @Test
    public void decodesEachMode() throws Exception {
        // numeric: 7 bits per digit pair (value 8 + 11 * first + second), "12" then "34"
        assertEquals("1234", decode("0010101 0101101"));
        // latch 0000 to alphanumeric: 'A', 'B' (6 bits), '7' (5 bits), '*' (6 bits)
        assertEquals("AB7*", decode("0000 100000 100001 01100 111010"));
        // then latch 00100 to byte mode: 'a', 'Z' (7 bits), '!' (8 bits), '9' (5 bits)
        assertEquals("aZ!9", decode("0000 00100 1011010 1011001 11101000 01110"));
        // all three in one field, with '$' ending the first segment
        assertEquals("12AB7a", decode("0010101 0000 100000 01111 100001 01100 00100 1011010"));
    }

    @Test
    public void rejectsANumericTailThatIsNoDigit() {
        // "12", then a 4-bit tail of 12, which would be digit 11
        assertThrows(FormatException.class, () -> decode("0010101 1100"));
    }
}
