package unnamed;

import java.util.Arrays;

/**
 * A growable bit vector: bit i lives in word i/32 at bit i%32, and b counts the bits in use.
 */
public final class ye implements Cloneable {

    public static final int[] c = new int[0];
    public int[] a;
    public int b;

    public ye() {
        b = 0;
        a = c;
    }

    public ye(int size) {
        this.b = size;
        // Words are rounded up; 33 bits need 2 ints.
        a = new int[(size + 31) / 32];
    }

    // leaves the fields unset; clone() fills them in
    public ye(int i, int j) {}

    /**
     * Only the backing array bounds i, not b, so bits past b but inside capacity can be read.
     */
    public final boolean d(int i) {
        return (a[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public final void j(int i) {
        a[i / 32] |= 1 << (i & 0x1F);
    }

    public final void a(boolean bit) {
        c(b + 1);
        if (bit) {
            a[b / 32] |= 1 << (b & 0x1F);
        }
        b++;
    }

    /**
     * Appends the lowest numBits bits of an int, most significant first.
     *
     * @param value The int to read bits from.
     * @param numBits The number of bits to read.
     */
    public final void b(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            Errors.illegalArgument("Num bits must be between 0 and 32");
            return;
        }

        int nextBit = b;
        c(nextBit + numBits);
        for (int numBitsLeft = numBits - 1; numBitsLeft >= 0; numBitsLeft--) {
            if ((value & (1 << numBitsLeft)) != 0) {
                a[nextBit / 32] |= 1 << (nextBit & 0x1F);
            }
            nextBit++;
        }
        b = nextBit;
    }

    public final void c(int size) {
        if (size > a.length * 32) {
            // Growth leaves a quarter spare: going from 32 to 33 bits asks for 44 bits, which is 2
            // words.
            int newSize = (int) Math.ceil(size / 0.75F);
            int[] newBits = new int[(newSize + 31) / 32];
            System.arraycopy(a, 0, newBits, 0, a.length);
            a = newBits;
        }
    }

    public final int g() {
        // Bytes needed for b bits, rounded up; 9 bits give 2.
        return (b + 7) / 8;
    }

    /**
     * @param from The start of the range to check (included)
     * @param to The end of the range to check (excluded)
     * @return Returns true iff all bits are clear in the given range
     */
    public final boolean h(int from, int to) {
        if (to < from || from < 0 || to > b) {
            ViewLayoutHelper.throwIllegalArgument();
            return false;
        }
        if (to == from) {
            // efficient check for empty ranges which we allow outside the bit vector size
            return true;
        }
        to--; // will be easier to treat this as the last actually set bit -- inclusive

        int firstInt = from / 32;
        int lastInt = to / 32;
        for (int i = firstInt; i <= lastInt; i++) {
            int firstBit = i > firstInt ? 0 : from & 0x1F;
            int lastBit = i < lastInt ? 31 : to & 0x1F;
            // The mask sets bits firstBit through lastBit; 3 to 5 gives 64 - 8 = 56. For lastBit
            // 31, 2 << 31 wraps to 0 and the subtraction still yields the upper bits.
            int mask = (2 << lastBit) - (1 << firstBit);
            if ((a[i] & mask) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ye)) {
            return false;
        }
        ye otherVector = (ye) other;
        // Both size and the whole backing array must match, so equal bits with different capacity
        // compare unequal.
        return b == otherVector.b && Arrays.equals(a, otherVector.a);
    }

    @Override
    public final int hashCode() {
        return 31 * b + Arrays.hashCode(a);
    }

    /** @return The index of the next set bit at or after from, or the size if there is none. */
    public final int e(int from) {
        if (from >= b) {
            return b;
        }
        int bitsOffset = from / 32;
        // -(1 << k) has bits k through 31 set, so the bits below from are dropped.
        int currentBits = a[bitsOffset];
        // mask out the bits that are to the right of from
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == a.length) {
                return b;
            }
            currentBits = a[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, b);
    }

    /** @return The index of the next clear bit at or after from, or the size if there is none. */
    public final int f(int from) {
        if (from >= b) {
            return b;
        }
        int bitsOffset = from / 32;
        int currentBits = ~a[bitsOffset];
        // mask out the bits that are to the right of from
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == a.length) {
                return b;
            }
            currentBits = ~a[bitsOffset];
        }
        // Unused high bits of the last word are clear, so their complement reads as set; min
        // clamps the result to b.
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, b);
    }

    /**
     * Reverses the order of the first b bits, so bit i moves to b-1-i. With b = 40 the two words
     * are reversed, then shifted down by 24.
     */
    public final void i() {
        int[] newBits = new int[a.length];
        int lastPair = (b - 1) / 32;
        int numPairs = 1 + lastPair;
        for (int i = 0; i < numPairs; i++) {
            newBits[lastPair - i] = Integer.reverse(a[i]);
        }
        int firstInt = numPairs * 32;
        int leftOffset = firstInt - b;
        if (leftOffset != 0) {
            int currentInt = newBits[0] >>> leftOffset;
            for (int i = 1; i < numPairs; i++) {
                int nextInt = newBits[i];
                currentInt |= nextInt << (32 - leftOffset);
                newBits[i - 1] = currentInt;
                currentInt = nextInt >>> leftOffset;
            }
            newBits[lastPair] = currentInt;
        }
        a = newBits;
    }

    @Override
    public final Object clone() {
        int[] newBits = a.clone();
        // The no-op constructor avoids allocating an array that would be replaced at once.
        ye copy = new ye(0, 0);
        copy.a = newBits;
        copy.b = b;
        return copy;
    }

    /** @return A representation of the bits as a string of 'X' and '.' characters. */
    @Override
    public final String toString() {
        // Sizes the builder for one char per bit plus a space before each group of 8.
        int numBytes = b + 1 + b / 8;
        StringBuilder result = new StringBuilder(numBytes);
        for (int i = 0; i < b; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(d(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
