package unnamed;

/** Supplies a value on demand (datatransport's Provider). */
public interface ValueSource {
    Object get();
}
