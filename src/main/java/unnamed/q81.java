package unnamed;

import java.lang.annotation.Annotation;

/**
 * An e91 with the given tag.
 */
public final class q81 implements e91 {
    public final int tag;

    public q81(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return e91.class;
    }
}
