/*
 * Walks an indexed source from position 0 upward, returns itemAt for each position and refuses
 * removal. The size is read once in the constructor, and index is the only state that changes
 * between calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates positions 0 to size-1 of a ByteData (mode 0) or an IndexedSource (mode 1). Both
 * modes behave the same apart from the cast.
 */
public final class IndexIterator
implements Iterator {

    /**
     * 0 iterates a ByteData, 1 an IndexedSource
     */
    public final int mode;
    public final Object source;
    /**
     * Next position to return; next reads it, checks it against size, then advances it by one
     * before fetching the item.
     */
    public int index;
    /**
     * Captured at construction, so later changes to the source's size are not seen; a size of 0
     * makes hasNext false at once.
     */
    public final int size;

    public IndexIterator(IndexedSource source) {
        mode = 1;
        this.source = source;
        this.index = 0;
        this.size = source.size();
    }

    public IndexIterator(ByteData source) {
        mode = 0;
        this.source = source;
        this.index = 0;
        this.size = source.size();
    }


    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                if (this.index < this.size) {
                    return true;
                }
                return false;
            default:
            if (this.index < this.size) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final Object next() {
        Object item;
        switch (mode) {
            case 0:

                int position = this.index;
                // Past the end, next throws NoSuchElementException and leaves index unchanged.
                if (position >= this.size) {
                    throw new NoSuchElementException();
                }
                this.index = position + 1;
                item = ((ByteData) source).itemAt(position);
                break;
            default:
                position = this.index;
                if (position >= this.size) {
                    throw new NoSuchElementException();
                }
                this.index = position + 1;
                item = ((IndexedSource) source).itemAt(position);
        }
        return item;
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
