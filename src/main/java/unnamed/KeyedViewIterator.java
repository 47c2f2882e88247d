/*
 * Two roles share four fields. As an iterator, it walks the slots of an IndexedMap, skips negative
 * hashes, fails fast on modCount changes and removes the last returned slot. As a view-tag helper,
 * subclasses supply typed get and set, and below minSdk the tag is stored on the view with an
 * accessibility delegate and a change notice.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.io.Serializable;
import java.util.ConcurrentModificationException;

public abstract class KeyedViewIterator {
    public int expectedModCount;
    public int index;
    public final Serializable map;
    public int lastReturned;

    /**
     * Tag role: tagKey is the tag id, type the expected value class, changeType the code given to
     * notifyChanged, and minSdk the SDK level from which setTagValue is used.
     */
    public KeyedViewIterator(int tagKey, Class type, int changeType, int minSdk) {
        this.index = tagKey;
        this.map = type;
        this.expectedModCount = changeType;
        this.lastReturned = minSdk;
    }

    /**
     * lastReturned of -1 makes remove fail until an element is returned; the modCount is captured
     * and index moved to the first used slot.
     */
    public KeyedViewIterator(IndexedMap backingMap) {
        backingMap.getClass();
        this.map = backingMap;
        this.lastReturned = -1;
        this.expectedModCount = backingMap.modCount;
        this.advanceToValid();
    }

    public abstract Object getTagValue(View view);

    public void checkForComodification() {
        if (((IndexedMap)this.map).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Negative hashes mark empty slots; index stops at the next used slot or at length, which
     * hasNext tests.
     */
    public void advanceToValid() {
        while (this.index < ((IndexedMap)this.map).length && ((IndexedMap)this.map).hashes[this.index] < 0) {
            ++this.index;
        }
    }

    public void setTagAndDelegate(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            this.setTagValue(view, value);
        } else {
            Object object;
            if (Build.VERSION.SDK_INT >= this.lastReturned) {
                object = this.getTagValue(view);
            } else {
                // A tag of the wrong class counts as absent.
                object = view.getTag(this.index);
                if (!((Class) map).isInstance(object)) {
                    object = null;
                }
            }
            if (this.shouldUpdateTag(object, value)) {
                // A DelegateBridge's helper is reused, any other delegate is wrapped, and a fresh
                // helper is used only when none is set.
                View.AccessibilityDelegate delegate = ContentCompat.getDelegate(view);
                AccessibilityHelper helper = null;
                if (delegate != null) {
                    helper = delegate instanceof DelegateBridge ? ((DelegateBridge)delegate).helper : new AccessibilityHelper(delegate);
                }
                ContentCompat.setDelegate(view, helper == null ? new AccessibilityHelper() : helper);
                view.setTag(this.index, value);
                ContentCompat.notifyChanged(view, this.expectedModCount);
            }
        }
    }

    public boolean hasNext() {
        return this.index < ((IndexedMap)this.map).length;
    }

    public void remove() {
        IndexedMap backingMap = (IndexedMap)this.map;
        this.checkForComodification();
        if (this.lastReturned != -1) {
            backingMap.checkMutable();
            // Resyncing after its own removal keeps checkForComodification from tripping, and the
            // reset makes a second remove in a row fail.
            backingMap.removeAt(this.lastReturned);
            this.lastReturned = -1;
            this.expectedModCount = backingMap.modCount;
            return;
        }
        SearchDialogCallbacks.illegalState("Call next() before removing element from the iterator.");
    }

    public abstract void setTagValue(View view, Object value);

    public abstract boolean shouldUpdateTag(Object oldValue, Object newValue);
}
