package unnamed;

import java.util.Arrays;

public abstract class ArrayCopyUtil {
    /**
     * Copies the source range [n2, n3) into the destination starting at index n. getClass rejects
     * null arrays early.
     */
    public static void copyInts(int n, int n2, int n3, int[] nArray, int[] nArray2) {
        nArray.getClass();
        nArray2.getClass();
        System.arraycopy(nArray, n2, nArray2, n, n3 - n2);
    }

    public static void copyObjects(Object[] objectArray, Object[] objectArray2, int n, int n2, int n3) {
        objectArray.getClass();
        objectArray2.getClass();
        System.arraycopy(objectArray, n2, objectArray2, n, n3 - n2);
    }

    public static void copyObjectsWithDefault(Object[] objectArray, Object[] objectArray2, int n, int n2, int n3) {
        // If flag bit 4 is set, copying starts at index 0 instead of n. For example, n=3, n2=5,
        // flags=4 copies [0, 5) into destination index 0.
        int n4 = (n3 & 4) != 0 ? 0 : n;
        ArrayCopyUtil.copyObjects(objectArray, objectArray2, 0, n4, n2);
    }

    public static Object[] copyRange(Object[] objectArray, int n, int n2) {
        objectArray.getClass();
        int n3 = objectArray.length;
        // Only the upper bound is checked here. A negative start, or a start past the end, makes
        // Arrays.copyOfRange throw.
        if (n2 > n3) {
            throw new IndexOutOfBoundsException("toIndex (" + n2 + ") is greater than size (" + n3 + ").");
        }
        Object[] objectArray2 = Arrays.copyOfRange(objectArray, n, n2);
        objectArray2.getClass();
        return objectArray2;
    }
}
