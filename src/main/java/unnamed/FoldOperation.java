package unnamed;

/** One step of a fold over a context's elements. */
public interface FoldOperation {
    Object apply(Object accumulated, CoroutineElement element);
}
