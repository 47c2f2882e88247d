package unnamed;

/** Base of the converter functions; arity is the number of arguments the function takes. */
public abstract class ProtoConverter {
    public final int arity;

    public ProtoConverter(int arity) {
        this.arity = arity;
    }
}
