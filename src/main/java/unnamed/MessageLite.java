package unnamed;

import java.io.IOException;

/** A protobuf message that can write itself. */
public interface MessageLite {
    void writeTo(ProtoOutput output) throws IOException;
}
