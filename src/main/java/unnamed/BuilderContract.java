package unnamed;

/** A protobuf message builder. */
public interface BuilderContract {
}
