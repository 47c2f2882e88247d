/*
 * A hand-made SecondProtobuf instance carrying a tag, for use where an annotation object is
 * needed.
 */
package unnamed;

import java.lang.annotation.Annotation;

/**
 * A SecondProtobuf with the given tag.
 */
public final class SecondProtobufImpl implements SecondProtobuf {
    public final int tag;

    public SecondProtobufImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // This reports the interface type, as any annotation instance must.
        return SecondProtobuf.class;
    }
}
