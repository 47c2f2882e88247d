package unnamed;

/** Reports whether a pending operation is done; TaskRunner 0, 8 and 16 wait on it. */
public interface ValueCallback {
    Boolean get();
}
