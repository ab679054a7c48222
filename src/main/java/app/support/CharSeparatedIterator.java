/*
 * Splits the input at each single character that the strategy's separatorMatcher accepts, and
 * gives SplittingIterator the start and end of every separator.
 */
package app.support;

import com.google.common.base.Preconditions;

final class CharSeparatedIterator extends SplittingIterator {
    final SplitterStrategy strategy;

    CharSeparatedIterator(SplitterStrategy strategy, Splitter splitter, CharSequence input) {
        super(splitter, input);
        this.strategy = strategy;
    }

    @Override
    final int separatorStart(int start) {
        CharSequence seq = input;
        int length = seq.length();
        // A start equal to the length is allowed; the loop then finds nothing and returns -1.
        Preconditions.checkPositionIndex(start, length, "index");
        for (int i = start; i < length; i++) {
            char c = seq.charAt(i);
            if (strategy.separatorMatcher.matches(c)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    final int separatorEnd(int separatorPosition) {
        // Each separator is one character wide, so a comma at index 3 ends at 4.
        return separatorPosition + 1;
    }
}
