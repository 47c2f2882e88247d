package unnamed;

/** Innermost descriptor of a DescriptorBuilder chain: the tag it starts from. */
public final class ProtoTagImpl {
    public final int tag;

    public ProtoTagImpl(int tag) {
        this.tag = tag;
    }
}
