/*
 * An IOException for a coded output stream that ran out of room in a flat byte array, keeping the
 * index error as its cause.
 */
package unnamed;

import java.io.IOException;

public final class CodedOutputException extends IOException {

    public CodedOutputException(String message, IndexOutOfBoundsException cause, int t) {
        // The caller's message is appended after the fixed text and its colon.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(message), cause);
    }

    public CodedOutputException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }
}
