package unnamed;

/** The view a Health Connect screen is shown in. */
public final class HostView {
}
