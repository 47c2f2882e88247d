package unnamed;

/** A repeated field of a primitive type. */
public interface PrimitiveList extends ProtoList {
}
