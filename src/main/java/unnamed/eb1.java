package unnamed;

import java.lang.annotation.Annotation;

/**
 * An mb1 with the given tag.
 */
public final class eb1 implements mb1 {
    public final int tag;

    public eb1(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return mb1.class;
    }
}
