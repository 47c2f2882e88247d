/*
 * Implements the Protobuf annotation interface as an ordinary class, so an instance carrying a tag
 * can be made with new.
 */
package unnamed;

import java.lang.annotation.Annotation;

/**
 * A Protobuf with the given tag.
 */
public final class ProtobufImpl implements Protobuf {
    public final int tag;

    public ProtobufImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }
}
