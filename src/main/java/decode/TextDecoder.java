package decode;

/**
 * Turns a segment's text into the text the caller appends. The program defines no field layout
 * inside a segment, so the text is handed back as it is; an empty segment gives none.
 */
final class TextDecoder {

    private TextDecoder() { }

    static String decode(String text) {
        return text.isEmpty() ? null : text;
    }
}
