/*
 * Buffers one element ahead: hasNext calls computeNext at most once per element, and next hands
 * over that element and clears the buffer. A subclass signals the end by returning endOfData(),
 * which moves state to 3.
 */
package app.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

import org.jspecify.annotations.NullMarked;

/** Read-only iterator whose elements are produced on demand by {@link #computeNext()}. */
@NullMarked
abstract class ComputingIterator implements Iterator {
    @CheckForNull
    private Object next;
    /**
     * The iterator starts at 2, meaning nothing is buffered yet, so the first hasNext computes an
     * element.
     */
    private int state = 2;

    protected ComputingIterator() { }

    @CheckForNull
    protected abstract Object computeNext();

    @CheckForNull
    protected final Object endOfData() {
        state = 3;
        return null;
    }

    @Override
    public final boolean hasNext() {
        switch (state) {
            // State 4 is set only while computeNext runs, so calling hasNext from inside it
            // throws.
            case 4: throw new IllegalStateException();
            case 1: return true;
            case 3: return false;
        }

        state = 4;
        next = computeNext();
        if (state != 3) {
            state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Going back to 2 makes the next hasNext compute a fresh element.
        state = 2;
        Object result = next;
        next = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
