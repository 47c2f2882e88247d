package unnamed;

import java.util.Arrays;

/**
 * A growable bit vector: bit i lives in word i/32 at bit i%32, and size counts the bits in use.
 */
public final class BitArray implements Cloneable {

    public static final int[] EMPTY_BITS = new int[0];
    public int[] bits;
    public int size;

    public BitArray() {
        size = 0;
        bits = EMPTY_BITS;
    }

    public BitArray(int size) {
        this.size = size;
        // Words are rounded up; 33 bits need 2 ints.
        bits = new int[(size + 31) / 32];
    }

    // leaves the fields unset; clone() fills them in
    public BitArray(int i, int j) {}

    /**
     * Only the backing array bounds i, not size, so bits past size but inside capacity can be read.
     */
    public final boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public final void set(int i) {
        bits[i / 32] |= 1 << (i & 0x1F);
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            bits[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * Appends the lowest numBits bits of an int, most significant first.
     *
     * @param value The int to read bits from.
     * @param numBits The number of bits to read.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            Errors.illegalArgument("Num bits must be between 0 and 32");
            return;
        }

        int nextBit = size;
        ensureCapacity(nextBit + numBits);
        for (int numBitsLeft = numBits - 1; numBitsLeft >= 0; numBitsLeft--) {
            if ((value & (1 << numBitsLeft)) != 0) {
                bits[nextBit / 32] |= 1 << (nextBit & 0x1F);
            }
            nextBit++;
        }
        size = nextBit;
    }

    public final void ensureCapacity(int size) {
        if (size > bits.length * 32) {
            // Growth leaves a quarter spare: going from 32 to 33 bits asks for 44 bits, which is 2
            // words.
            int newSize = (int) Math.ceil(size / 0.75F);
            int[] newBits = new int[(newSize + 31) / 32];
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    public final int getSizeInBytes() {
        // Bytes needed for size bits, rounded up; 9 bits give 2.
        return (size + 7) / 8;
    }

    /**
     * @param from The start of the range to check (included)
     * @param to The end of the range to check (excluded)
     * @return Returns true iff all bits are clear in the given range
     */
    public final boolean isRangeClear(int from, int to) {
        if (to < from || from < 0 || to > size) {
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
            if ((bits[i] & mask) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BitArray)) {
            return false;
        }
        BitArray otherVector = (BitArray) other;
        // Both size and the whole backing array must match, so equal bits with different capacity
        // compare unequal.
        return size == otherVector.size && Arrays.equals(bits, otherVector.bits);
    }

    @Override
    public final int hashCode() {
        return 31 * size + Arrays.hashCode(bits);
    }

    /** @return The index of the next set bit at or after from, or the size if there is none. */
    public final int getNextSet(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        // -(1 << k) has bits k through 31 set, so the bits below from are dropped.
        int currentBits = bits[bitsOffset];
        // mask out the bits that are to the right of from
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = bits[bitsOffset];
        }
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /** @return The index of the next clear bit at or after from, or the size if there is none. */
    public final int getNextUnset(int from) {
        if (from >= size) {
            return size;
        }
        int bitsOffset = from / 32;
        int currentBits = ~bits[bitsOffset];
        // mask out the bits that are to the right of from
        currentBits &= -(1 << (from & 0x1F));
        while (currentBits == 0) {
            if (++bitsOffset == bits.length) {
                return size;
            }
            currentBits = ~bits[bitsOffset];
        }
        // Unused high bits of the last word are clear, so their complement reads as set; min
        // clamps the result to size.
        int result = (bitsOffset * 32) + Integer.numberOfTrailingZeros(currentBits);
        return Math.min(result, size);
    }

    /**
     * Reverses the order of the first size bits, so bit i moves to size-1-i. With size = 40 the two
     * words are reversed, then shifted down by 24.
     */
    public final void reverse() {
        int[] newBits = new int[bits.length];
        int lastPair = (size - 1) / 32;
        int numPairs = 1 + lastPair;
        for (int i = 0; i < numPairs; i++) {
            newBits[lastPair - i] = Integer.reverse(bits[i]);
        }
        int firstInt = numPairs * 32;
        int leftOffset = firstInt - size;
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
        bits = newBits;
    }

    @Override
    public final Object clone() {
        int[] newBits = bits.clone();
        // The no-op constructor avoids allocating an array that would be replaced at once.
        BitArray copy = new BitArray(0, 0);
        copy.bits = newBits;
        copy.size = size;
        return copy;
    }

    /** @return A representation of the bits as a string of 'X' and '.' characters. */
    @Override
    public final String toString() {
        // Sizes the builder for one char per bit plus a space before each group of 8.
        int numBytes = size + 1 + size / 8;
        StringBuilder result = new StringBuilder(numBytes);
        for (int i = 0; i < size; i++) {
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
