/*
 * Gives a lazy Iterable over the pieces of a sequence. Each iterator() call asks the Splitter for
 * a fresh splitting iterator, so the split is recomputed on every pass.
 */
package app.support;

import com.google.common.base.Joiner;

import java.io.IOException;
import java.util.Iterator;

final class SplitIterable implements Iterable {
    final Splitter splitter;
    final CharSequence sequence;

    SplitIterable(Splitter splitter, CharSequence sequence) {
        this.splitter = splitter;
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return splitter.splittingIterator(sequence);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator it = iterator();
        try {
            // For example, the pieces a and b print as [a, b].
            Joiner.on(", ").appendTo((Appendable) sb, it);
        } catch (IOException e) {
            // StringBuilder never throws IOException, so this branch cannot be reached.
            throw new AssertionError(e);
        }
        sb.append(']');
        return sb.toString();
    }
}
