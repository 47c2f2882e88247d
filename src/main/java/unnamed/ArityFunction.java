package unnamed;

/** Base of the converter functions; arity is the number of arguments the function takes. */
public abstract class ArityFunction {
    public final int arity;

    public ArityFunction(int arity) {
        this.arity = arity;
    }
}
