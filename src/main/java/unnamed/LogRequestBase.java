package unnamed;

/** datatransport's CCT log request; LogRequest is its one implementation. */
public abstract class LogRequestBase {
}
