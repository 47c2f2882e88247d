package unnamed;

/** A callable that can be reflected on. */
public interface ReflectedCallable {
}
