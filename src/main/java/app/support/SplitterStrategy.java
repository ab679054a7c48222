package app.support;

import com.google.common.base.CharMatcher;

/** Where a {@link Splitter} splits: at each character its separator matcher matches. */
final class SplitterStrategy {
    final CharMatcher separatorMatcher;

    SplitterStrategy(CharMatcher separatorMatcher) {
        this.separatorMatcher = separatorMatcher;
    }
}
