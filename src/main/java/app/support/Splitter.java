package app.support;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

/**
 * The settings a split reads: where to split, what to trim from each piece and whether empty
 * pieces are left out. Guava's own Splitter keeps these private, so this package holds them.
 */
final class Splitter {
    final SplitterStrategy strategy;
    final CharMatcher trimmer;
    final boolean omitEmptyStrings;

    Splitter(SplitterStrategy strategy, CharMatcher trimmer, boolean omitEmptyStrings) {
        this.strategy = strategy;
        this.trimmer = trimmer;
        this.omitEmptyStrings = omitEmptyStrings;
    }

    Iterator splittingIterator(CharSequence sequence) {
        return new CharSeparatedIterator(strategy, this, sequence);
    }
}
