package unnamed;

import java.util.Arrays;

public abstract class ArrayCopyUtil {
    /**
     * Copies the source range [startIndex, endIndex) into the destination starting at index
     * destinationOffset. getClass rejects null arrays early.
     */
    public static void copyInts(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjects(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjectsWithDefault(Object[] source, Object[] destination, int startIndex, int endIndex, int flags) {
        // If flag bit 4 is set, copying starts at index 0 instead of startIndex. For example,
        // startIndex=3, endIndex=5, flags=4 copies [0, 5) into destination index 0.
        int start = (flags & 4) != 0 ? 0 : startIndex;
        ArrayCopyUtil.copyObjects(source, destination, 0, start, endIndex);
    }

    public static Object[] copyRange(Object[] array, int fromIndex, int toIndex) {
        array.getClass();
        int size = array.length;
        // Only the upper bound is checked here. A negative start, or a start past the end, makes
        // Arrays.copyOfRange throw.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
        Object[] copy = Arrays.copyOfRange(array, fromIndex, toIndex);
        copy.getClass();
        return copy;
    }
}
