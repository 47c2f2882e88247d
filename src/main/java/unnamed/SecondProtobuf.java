package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an encoded field with its protobuf tag (the second encoder family).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SecondProtobuf {
    int tag();
}
