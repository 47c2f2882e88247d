/*
 * Prefixes tags: of("Foo") returns "TransportRuntime.Foo".
 */
package unnamed;

/** datatransport's log tags. */
public final class LogTag {
    public static String of(String tag) {
        return "TransportRuntime.".concat(tag);
    }
}
