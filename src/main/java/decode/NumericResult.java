package decode;

import com.google.zxing.FormatException;

/** Two decoded digits and the bit position after them; the value 10 ends the field. */
final class NumericResult {

    private static final int FIELD_END = 10;

    private final int newPosition;
    private final int firstDigit;
    private final int secondDigit;

    NumericResult(int newPosition, int firstDigit, int secondDigit) throws FormatException {
        // A digit is 0 to 9 or the field end; a longer tail value is not a number.
        if (firstDigit < 0 || firstDigit > FIELD_END || secondDigit < 0 || secondDigit > FIELD_END) {
            throw FormatException.getFormatInstance();
        }
        this.newPosition = newPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }

    int getNewPosition() {
        return newPosition;
    }

    int getFirstDigit() {
        return firstDigit;
    }

    int getSecondDigit() {
        return secondDigit;
    }

    boolean isFirstDigitFieldEnd() {
        return firstDigit == FIELD_END;
    }

    boolean isSecondDigitFieldEnd() {
        return secondDigit == FIELD_END;
    }
}
