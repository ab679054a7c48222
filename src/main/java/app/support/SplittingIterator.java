package app.support;

import com.google.common.base.CharMatcher;

import javax.annotation.CheckForNull;

/**
 * Iterator that splits a character sequence into strings at the separators found by subclasses.
 */
abstract class SplittingIterator extends ComputingIterator {
    final CharMatcher delimiterMatcher;
    final boolean omitEmptyStrings;
    final CharSequence input;
    int offset = 0;
    int limit;

    protected SplittingIterator(Splitter splitter, CharSequence input) {
        delimiterMatcher = splitter.trimmer;
        omitEmptyStrings = splitter.omitEmptyStrings;
        limit = Integer.MAX_VALUE;
        this.input = input;
    }

    abstract int separatorEnd(int separatorStart);

    abstract int separatorStart(int start);

    @Override
    @CheckForNull
    protected final Object computeNext() {
        int nextStart = offset;
        while (offset != -1) {

            int end;
            int start = nextStart;
            int separatorPosition = separatorStart(offset);
            if (separatorPosition == -1) {
                separatorPosition = input.length();
                offset = -1;
                end = -1;
            } else {
                end = separatorEnd(separatorPosition);
                offset = end;
            }
            if (end == nextStart) {
                // This is the case when the regex matches an empty string. We need to advance
                // over the input element.
                end += 1;
                offset = end;
                if (offset > input.length()) {
                    offset = -1;
                }
                continue;
            }

            while (start < separatorPosition && delimiterMatcher.matches(input.charAt(start))) {
                start++;
            }
            while (start < separatorPosition && delimiterMatcher.matches(input.charAt(separatorPosition - 1))) {
                separatorPosition--;
            }
            if (omitEmptyStrings && start == separatorPosition) {
                // Keep looking
                nextStart = offset;
                continue;
            }

            if (limit == 1) {
                // The limit has been reached, return the rest of the sequence as the final item. This
                // is tested after empty string removal so that empty strings do not count towards the
                // limit.
                separatorPosition = input.length();
                offset = -1;
                while (separatorPosition > start && delimiterMatcher.matches(input.charAt(separatorPosition - 1))) {
                    separatorPosition--;
                }
            } else {
                limit--;
            }
            return input.subSequence(start, separatorPosition).toString();
        }
        return endOfData();
    }
}
