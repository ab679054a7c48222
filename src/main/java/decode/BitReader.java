package decode;

/** Position in the bit field and the mode it is read in; a new reader starts in numeric mode. */
final class BitReader {

    private enum Mode { NUMERIC, ALPHANUMERIC, BYTE }

    private int position;
    private Mode mode = Mode.NUMERIC;

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void incrementPosition(int count) {
        position += count;
    }

    boolean isAlphanumeric() {
        return mode == Mode.ALPHANUMERIC;
    }

    boolean isByteMode() {
        return mode == Mode.BYTE;
    }

    void setNumeric() {
        mode = Mode.NUMERIC;
    }

    void setAlphanumeric() {
        mode = Mode.ALPHANUMERIC;
    }

    void setByteMode() {
        mode = Mode.BYTE;
    }
}
