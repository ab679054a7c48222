package decode;

/** The text of one segment, the bit position after it and, if any, a digit left for the next. */
final class DecodedSegment {

    private final int newPosition;
    private final String text;
    private final int remainingValue;
    private final boolean remaining;

    DecodedSegment(int newPosition, String text) {
        this.newPosition = newPosition;
        this.text = text;
        this.remainingValue = 0;
        this.remaining = false;
    }

    DecodedSegment(int newPosition, String text, int remainingValue) {
        this.newPosition = newPosition;
        this.text = text;
        this.remainingValue = remainingValue;
        this.remaining = true;
    }

    int getNewPosition() {
        return newPosition;
    }

    String getText() {
        return text;
    }

    boolean hasRemainingValue() {
        return remaining;
    }

    int getRemainingValue() {
        return remainingValue;
    }
}
