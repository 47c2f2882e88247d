package unnamed;

/** Supplies protobuf message info for generated message classes (MessageInfoFactory). */
public interface InfoFactory {
}
