package app.support;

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
        return Splitter.e(splitter, sequence);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator it = iterator();
        try {
            if (it.hasNext()) {
                CharSequence s = Joiner.a(it.next(), ", ");
                while (true) {
                    sb.append(s);
                    if (!it.hasNext()) break;
                    sb.append((CharSequence) ", ");
                    s = Joiner.a(it.next(), ", ");
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        sb.append(']');
        return sb.toString();
    }
}
