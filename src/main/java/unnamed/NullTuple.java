/*
 * A key with no fields. equals accepts the same instance, or another NullTuple whose chained
 * Objects2.areEqual(null, null) checks pass. hashCode hashes a fixed nine-slot array.
 */
package unnamed;

import java.util.Arrays;

public final class NullTuple implements TupleKey {
    public static final NullTuple INSTANCE = new NullTuple();

    @Override
    public final boolean equals(Object other) {
        return this == other ? true : other instanceof NullTuple ? Objects2.areEqual(null, null) && Objects2.areEqual(null, null) && Objects2.areEqual(null, null) && Objects2.areEqual(null, null) && Objects2.areEqual(null, null) : false;
    }

    @Override
    public final int hashCode() {
        // The array contents are constant, so every call and every instance gives the same hash.
        Object[] values = new Object[9];
        values[0] = Boolean.FALSE;
        values[1] = Boolean.FALSE;
        values[2] = null;
        values[3] = Boolean.FALSE;
        values[4] = Boolean.FALSE;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return Arrays.hashCode(values);
    }
}
