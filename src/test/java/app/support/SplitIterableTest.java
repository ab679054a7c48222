/*
 * Checks SplitIterable's string form for one comma-separated input under three Splitter settings:
 * no trimming, whitespace trimming, and trimming plus dropping empty pieces.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import com.google.common.base.CharMatcher;

import org.junit.Test;

public class SplitIterableTest {
    private static final SplitterStrategy COMMA = new SplitterStrategy(CharMatcher.is(','));

    @Test
    public void splitsOnSeparatorTrimmingAndOmittingEmptyPieces() {
        String text = " a,, b c ,  ,d ,";
        // The input has five commas, so it yields six pieces. Without trimming each piece keeps
        // its spaces, including the empty piece after the trailing comma.
        assertEquals("[ a, ,  b c ,   , d , ]",
                new SplitIterable(new Splitter(COMMA, CharMatcher.none(), false), text).toString());
        assertEquals("[a, , b c, , d, ]",
                new SplitIterable(new Splitter(COMMA, CharMatcher.whitespace(), false), text).toString());
        // With omission on, pieces that are empty after trimming are dropped, leaving three. An
        // input of only spaces and a comma gives an empty list.
        assertEquals("[a, b c, d]",
                new SplitIterable(new Splitter(COMMA, CharMatcher.whitespace(), true), text).toString());
        assertEquals("[]", new SplitIterable(new Splitter(COMMA, CharMatcher.whitespace(), true), " , ").toString());
    }
}
