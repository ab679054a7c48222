package decode;

import com.google.zxing.common.BitArray;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;

/**
 * Decodes a bit field into text by switching among numeric, alphanumeric and byte modes. The
 * reader position and the result buffer are instance state shared by every call, so one instance
 * must not decode two fields at once.
 */
final class BitStreamDecoder {

    private final BitReader reader = new BitReader();
    private final StringBuilder result = new StringBuilder();
    private final BitArray bits;

    BitStreamDecoder(BitArray bits) {
        this.bits = bits;
    }

    /**
     * Returns decoded alphanumeric char and updated bit position.
     */
    private DecodedChar decodeAlphanumericChar(int startBitIndex) {
        // Five-bit codes are tried first: 5 to 14 map to digits (7 gives '2') and 15 to '$'. The
        // six-bit codes below start at 32, so their 5-bit prefix is 16 or more and cannot collide
        // with this range.
        int fiveBitValue = readBitsAt(startBitIndex, 5);
        if (fiveBitValue == 0x0F) {
            return new DecodedChar(startBitIndex + 5, '$');
        } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(startBitIndex + 5, (char) ('0' + fiveBitValue - 5));
        }

        // Handle 6-bit values
        int sixBitValue = readBitsAt(startBitIndex, 6);
        // Six-bit values 32 to 57 map to 'A' to 'Z'; for example 33 gives 'B'.
        if (sixBitValue >= 32 && sixBitValue < 58) {
            return new DecodedChar(startBitIndex + 6, (char) ('A' + sixBitValue - 32));
        }

        char special;
        // Values 58 to 62 are punctuation. canReadAlphanumeric admits only 32 to 62 on the six-bit
        // path, so the default case is not reached from decodeAlphanumericSegment.
        switch (sixBitValue) {
            case 58:
                special = '*';
                break;
            case 59:
                special = ',';
                break;
            case 60:
                special = '-';
                break;
            case 61:
                special = '.';
                break;
            case 62:
                special = '/';
                break;
            default:
                throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitValue);
        }
        return new DecodedChar(startBitIndex + 6, special);
    }

    /**
     * Decodes a byte character and returns the decoded character and new bit position.
     */
    private DecodedChar decodeByteChar(int startBitIndex) throws FormatException {
        // Same 5-bit digit and '$' codes as alphanumeric mode. The longer byte-mode codes start at
        // 64 (prefix 16), so checking 5 bits first is unambiguous.
        int fiveBitValue = readBitsAt(startBitIndex, 5);
        if (fiveBitValue == 0x0F) {
            return new DecodedChar(startBitIndex + 5, '$');
        } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(startBitIndex + 5, (char) ('0' + fiveBitValue - 5));
        }

        // Handle 7-bit characters
        int sevenBitValue = readBitsAt(startBitIndex, 7);
        // Seven-bit values 64 to 89 shift by +1 into 'A' to 'Z' (64 gives 'A'), and 90 to 115
        // shift by +7 into 'a' to 'z' (90 gives 'a').
        if (sevenBitValue >= 64 && sevenBitValue < 90) {
            // Uppercase letters
            return new DecodedChar(startBitIndex + 7, (char) (sevenBitValue + 1));
        } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
            // Lowercase letters
            return new DecodedChar(startBitIndex + 7, (char) (sevenBitValue + 7));
        }

        // Handle 8-bit characters
        int eightBitValue = readBitsAt(startBitIndex, 8);
        char specialChar;
        // Eight-bit values 0xE8 to 0xFC (232 to 252) are punctuation and space. Their 7-bit prefix
        // is 116 or more, past the 7-bit range above. Any other value raises FormatException.
        switch (eightBitValue) {
            case 0xE8:
                specialChar = '!';
                break;
            case 0xE9:
                specialChar = '\"';
                break;
            case 0xEA:
                specialChar = '%';
                break;
            case 0xEB:
                specialChar = '&';
                break;
            case 0xEC:
                specialChar = '\'';
                break;
            case 0xED:
                specialChar = '(';
                break;
            case 0xEE:
                specialChar = ')';
                break;
            case 0xEF:
                specialChar = '*';
                break;
            case 0xF0:
                specialChar = '+';
                break;
            case 0xF1:
                specialChar = ',';
                break;
            case 0xF2:
                specialChar = '-';
                break;
            case 0xF3:
                specialChar = '.';
                break;
            case 0xF4:
                specialChar = '/';
                break;
            case 0xF5:
                specialChar = ':';
                break;
            case 0xF6:
                specialChar = ';';
                break;
            case 0xF7:
                specialChar = '<';
                break;
            case 0xF8:
                specialChar = '=';
                break;
            case 0xF9:
                specialChar = '>';
                break;
            case 0xFA:
                specialChar = '?';
                break;
            case 0xFB:
                specialChar = '_';
                break;
            case 0xFC:
                specialChar = ' ';
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        return new DecodedChar(startBitIndex + 8, specialChar);
    }

    /**
     * Decodes two numeric digits and returns them with the updated bit position.
     */
    private NumericResult decodeNumericTriple(int startBitIndex) throws FormatException {
        // Two digits normally take 7 bits. With fewer than 7 left, a single 4-bit value ends the
        // data, and the position jumps to the end, dropping any leftover bits.
        int bitsRemaining = bits.getSize() - startBitIndex;

        if (bitsRemaining < 7) {
            // Fewer than 7 bits left: read a single 4-bit digit
            int lastTwoBitValue = readBitsAt(startBitIndex, 4);
            // A 4-bit value v gives digit v - 1 with 10 as the second digit (5 gives 4 and 10);
            // zero gives 10 for both.
            if (lastTwoBitValue == 0) {
                return new NumericResult(bits.getSize(), 10, 10);
            } else {
                return new NumericResult(bits.getSize(), lastTwoBitValue - 1, 10);
            }
        }

        // Two digits packed in 7 bits
        int secondPairValue = readBitsAt(startBitIndex, 7) - 8;
        int firstDigit = secondPairValue / 11;
        int secondDigit = secondPairValue % 11;
        return new NumericResult(startBitIndex + 7, firstDigit, secondDigit);
    }

    /**
     * Reads `count` bits from a `BitArray` beginning at `startBitIndex`.
     */
    static int readBits(BitArray source, int startBitIndex, int count) {
        // Bits are read most significant first, so bits 1, 0, 1 with count 3 give 5. The count
        // must stay under 32 to fit an int; callers here read at most 8.
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (source.get(startBitIndex + i)) {
                value |= 1 << (count - i - 1);
            }
        }
        return value;
    }

    /**
     * Checks whether the next three bits are available and all zero.
     *
     * @param position The bit position to start checking from.
     * @return true if three zero bits follow, false otherwise.
     */
    private boolean isTerminatorAhead(int position) {
        // The terminator is three zero bits and must fit entirely within the data; a shorter tail
        // never counts.
        if (position + 3 > bits.getSize()) {
            return false;
        }

        for (int i = position; i < position + 3; i++) {
            if (bits.get(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the bits at the given position correspond to an alphanumeric latch pattern.
     * The pattern is "00100": only the third bit is set. Bits beyond the end of the data are
     * not checked.
     *
     * @param position The bit position to start checking from.
     * @return true if the bit pattern matches an alphanumeric latch, false otherwise.
     */
    private boolean isAlphanumericLatch(int position) {
        // At least one bit must be available
        if (position + 1 > bits.getSize())
            return false;

        // Bits past the end are skipped rather than compared, so a truncated tail such as "0",
        // "00" or "001" still counts as this pattern.
        for (int i = 0; i < 5; i++) {
            if (i + position >= bits.getSize()) {
                break;
            }
            if (i == 2) {
                if (!bits.get(position + 2)) {
                    return false;
                }
            } else if (bits.get(position + i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if a sequence of bits in the given stream forms a numeric latch.
     * The latch is identified by up to four consecutive zeros ("0000"), cut short by the end of the data.
     *
     * @param position The starting position of the potential numeric latch in the stream.
     * @return true if a numeric latch is found at the given position, false otherwise.
     */
    private boolean isNumericLatch(int position) {
        // At least one bit must be available
        if (position + 1 > bits.getSize())
            return false;
        // Check the next 4 bits, they should all be zeros for it to be a numeric latch
        for (int i = 0; i < 4; i++) {
            // Missing trailing bits count as matching, so "0", "00" or "000" at the very end also
            // count.
            if (i + position >= bits.getSize()) {
                break;
            }
            if (bits.get(position + i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if there are enough bits from the given position to decode an alphanumeric character.
     *
     * @param position The bit position to start checking from.
     * @return true if enough bits are available for decoding, false otherwise.
     */
    private boolean canReadAlphanumeric(int position) {
        // Check if 5 bits are available and their value indicates an alphanumeric character
        if (position + 5 > bits.getSize()) {
            return false;
        }
        // Five-bit values 5 to 15 cover the digit and '$' codes. Six-bit values whose prefix is 5
        // to 15 have already returned, so the effective six-bit range is 32 to 62, exactly what
        // decodeAlphanumericChar handles.
        int value = readBitsAt(position, 5);
        if (value >= 5 && value < 16) {
            return true;
        }

        // Check if 6 bits are available and their value indicates an alphanumeric character
        if (position + 6 > bits.getSize()) {
            return false;
        }
        value = readBitsAt(position, 6);
        return value >= 16 && value < 63;
    }

    /**
     * Checks if there are enough bits from the given position to decode a byte mode character.
     *
     * @param position The bit position to start checking from.
     * @return true if enough bits are available for decoding, false otherwise.
     */
    private boolean canReadByteMode(int position) {
        // Check if 5 bits are available and their value indicates a byte mode character
        if (position + 5 > bits.getSize()) {
            return false;
        }
        // The 5-, 7- and 8-bit ranges mirror decodeByteChar: 5 to 15, 64 to 115, and 232 to 252.
        // Each check first requires that many bits to be present.
        int value = readBitsAt(position, 5);
        if (value >= 5 && value < 16) {
            return true;
        }

        // Check if 7 bits are available and their value indicates a byte mode character
        if (position + 7 > bits.getSize()) {
            return false;
        }
        value = readBitsAt(position, 7);
        if (value >= 64 && value < 116) {
            return true;
        }

        // Check if 8 bits are available and their value indicates a byte mode character
        if (position + 8 > bits.getSize()) {
            return false;
        }
        value = readBitsAt(position, 8);
        return value >= 232 && value < 253;
    }

    /**
     * Checks if there are enough bits from the given position to decode a numeric value.
     *
     * @param position The bit position to start checking from.
     * @return true if enough bits are available for decoding, false otherwise.
     */
    private boolean canReadNumeric(int position) {
        // With fewer than 7 bits left, at least 4 bits are enough
        if (position + 7 > bits.getSize()) {
            // Near the end only the 4-bit single-digit form fits, and it needs 4 bits.
            return position + 4 <= bits.getSize();
        }

        // Loop through the next 3 bits, and return true if any of them are 1
        for (int i = position; i < position + 3; ++i) {
            if (bits.get(i)) {
                return true;
            }
        }

        // Check the value of the 4th bit (result is true if the 4th bit is 1)
        return bits.get(position + 3);
    }

    /**
     * Decodes an alphanumeric segment starting from the current position in the reader.
     * The method reads from the alphanumeric stream and decodes until it reaches a terminator
     * or takes care of necessary latch shifts and terminator checks.
     */
    private SegmentResult decodeAlphanumericSegment() {
        // Characters are consumed until the next bits no longer form a valid code; only then are
        // mode switches checked.
        while (canReadAlphanumeric(reader.getPosition())) {
            DecodedChar decodedChar = decodeAlphanumericChar(reader.getPosition());
            reader.setPosition(decodedChar.getNewPosition());

            // A field-end character closes the segment with the text collected so far and is not
            // itself appended.
            if (decodedChar.isFieldEnd()) {
                DecodedSegment segment = new DecodedSegment(reader.getPosition(), String.valueOf(result));
                return new SegmentResult(segment, true);
            } else {
                result.append(decodedChar.getValue());
            }
        }

        // Three zero bits switch to numeric mode and the 00100 pattern switches to byte mode. If
        // neither matches, the position is left unchanged, which makes decodeSegments stop.
        if (isTerminatorAhead(reader.getPosition())) {
            // Three zero bits: switch to numeric
            reader.incrementPosition(3);
            reader.setNumeric();
        } else if (isAlphanumericLatch(reader.getPosition())) {
            // Skip the latch bits and switch to byte mode
            if (reader.getPosition() + 5 < bits.getSize()) {
                reader.incrementPosition(5);
            } else {
                // Move to the end of the data
                reader.setPosition(bits.getSize());
            }
            reader.setByteMode();
        }

        return new SegmentResult(false);
    }

    /**
     * Decodes a sequence of segments from the reader.
     * A segment can be either alphanumeric, byte, or numeric.
     *
     * @return The decoded segment, or null if none
     * @throws FormatException If an illegal/invalid byte/character is encountered.
     */
    private DecodedSegment decodeSegments() throws FormatException {
        SegmentResult segmentResult;
        int previousReaderPosition;

        // Segments are decoded mode after mode until one finishes a field or a pass consumes no
        // bits. Without the progress check, unreadable bits with no mode switch would loop
        // forever.
        do {
            previousReaderPosition = reader.getPosition();

            if (reader.isAlphanumeric()) {
                segmentResult = decodeAlphanumericSegment();
            } else if (reader.isByteMode()) {
                segmentResult = decodeByteSegment();
            } else {
                segmentResult = decodeNumericSegment();
            }

            // Check for cases where the reader isn't making progress
            if (previousReaderPosition == reader.getPosition() || segmentResult.isFinished()) {
                break;
            }
        } while (true);

        return segmentResult.getSegment();
    }

    /**
     * Decodes a byte segment starting from the current position in the reader.
     * The method reads from the byte stream and decodes until it reaches a terminator
     * or takes care of necessary latch shifts and terminator checks.
     */
    private SegmentResult decodeByteSegment() throws FormatException {

        // Same flow as alphanumeric mode, except that the 00100 pattern switches back to
        // alphanumeric.
        while (canReadByteMode(reader.getPosition())) {
            DecodedChar decodedChar = decodeByteChar(reader.getPosition());
            reader.setPosition(decodedChar.getNewPosition());

            if (decodedChar.isFieldEnd()) {
                DecodedSegment segment = new DecodedSegment(reader.getPosition(), String.valueOf(result));
                return new SegmentResult(segment, true);
            } else {
                result.append(decodedChar.getValue());
            }
        }

        if (isTerminatorAhead(reader.getPosition())) {
            // Three zero bits: switch to numeric
            reader.incrementPosition(3);
            reader.setNumeric();
        } else if (isAlphanumericLatch(reader.getPosition())) {
            // Skip the latch bits and switch to alphanumeric
            if (reader.getPosition() + 5 < bits.getSize()) {
                reader.incrementPosition(5);
            } else {
                // Move to the end of the data
                reader.setPosition(bits.getSize());
            }
            reader.setAlphanumeric();
        }

        return new SegmentResult(false);
    }

    /**
     * Decodes a numeric segment starting from the current position in the reader.
     * The method reads from the numeric stream and decodes until it reaches a terminator
     * or takes care of necessary latch shifts and terminator checks.
     *
     * @return The decoded numeric segment.
     * @throws FormatException If an illegal/invalid character is encountered.
     */
    private SegmentResult decodeNumericSegment() throws FormatException {

        while (canReadNumeric(reader.getPosition())) {
            NumericResult numericResult = decodeNumericTriple(reader.getPosition());
            reader.setPosition(numericResult.getNewPosition());

            // If the first digit ends the field and the second does not, the second digit becomes
            // the segment's remaining value instead of being appended.
            if (numericResult.isFirstDigitFieldEnd()) {
                String decodedString = result.toString();
                DecodedSegment segment;
                if (numericResult.isSecondDigitFieldEnd()) {
                    segment = new DecodedSegment(reader.getPosition(), decodedString);
                } else {
                    segment = new DecodedSegment(reader.getPosition(), decodedString, numericResult.getSecondDigit());
                }
                return new SegmentResult(segment, true);
            } else {
                result.append(numericResult.getFirstDigit());
                if (numericResult.isSecondDigitFieldEnd()) {
                    DecodedSegment segment = new DecodedSegment(reader.getPosition(), String.valueOf(result));
                    return new SegmentResult(segment, true);
                } else {
                    result.append(numericResult.getSecondDigit());
                }
            }
        }

        // Four zeros, or a shorter all-zero tail, switch back to alphanumeric mode.
        if (isNumericLatch(reader.getPosition())) {
            reader.setAlphanumeric();
            reader.incrementPosition(4);
        }

        return new SegmentResult(false);
    }


    /**
     * Decodes the textual representation of bitSource from the reader.
     *
     * @param resultBuffer A StringBuilder to be used as a buffer for results.
     * @param initialOffset The starting offset in bitSource for the decoding.
     * @return The decoded textual string.
     * @throws FormatException     If an illegal/invalid byte/character is encountered.
     * @throws ChecksumException  If decoding the text fields fails.
     */
    String decodeText(StringBuilder resultBuffer, int initialOffset)
            throws FormatException, ChecksumException {

        // A remaining digit left by one segment is carried as text and placed at the front of the
        // next segment's buffer.
        String errorCorrectionIndicator = null;
        DecodedSegment decodedSegment;
        int currentOffset = initialOffset;

        // Each segment starts where the previous one ended. The loop stops when a segment consumes
        // no bits.
        do {
            decodedSegment = decodeSegment(currentOffset, errorCorrectionIndicator);
            String decodedText = TextDecoder.decode(decodedSegment.getText());

            if (decodedText != null) {
                resultBuffer.append(decodedText);
            }

            if (decodedSegment.hasRemainingValue()) {
                errorCorrectionIndicator = String.valueOf(decodedSegment.getRemainingValue());
            } else {
                errorCorrectionIndicator = null;
            }

            if (currentOffset == decodedSegment.getNewPosition()) {
                break;
            } else {
                currentOffset = decodedSegment.getNewPosition();
            }

        } while (true);

        return resultBuffer.toString();
    }

    DecodedSegment decodeSegment(int currentOffset, String errorCorrectionIndicator) throws FormatException {
        // The buffer holds one segment only. Clearing it keeps text the caller has already
        // appended from appearing twice.
        result.setLength(0); // Reset buffer

        if (errorCorrectionIndicator != null) {
            result.append(errorCorrectionIndicator);
        }

        reader.setPosition(currentOffset);
        DecodedSegment decodedSegment = decodeSegments();

        // The segment is rebuilt from the current buffer and reader position, so a null result
        // from decodeSegments still yields a segment. Only the remaining value is taken from the
        // returned one.
        if (decodedSegment != null && decodedSegment.hasRemainingValue()) {
            decodedSegment = new DecodedSegment(reader.getPosition(), String.valueOf(result), decodedSegment.getRemainingValue());
        } else {
            decodedSegment = new DecodedSegment(reader.getPosition(), String.valueOf(result));
        }

        return decodedSegment;
    }

    /**
     * Reads bits from the BitSource at the specified position.
     *
     * @param position The position in the bit stream from where bits need to be read.
     * @param numBits Number of bits to be read.
     * @return The integer value of the bits read.
     */
    int readBitsAt(int position, int numBits) {
        return readBits(bits, position, numBits);
    }
}
