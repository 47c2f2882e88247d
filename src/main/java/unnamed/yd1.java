package unnamed;

public final class yd1 implements tj0 {
    public static final yd1 a = new yd1();

    @Override
    public final void a(Object event, Object context) {
        // This never returns normally; the thrown exception comes from yt.j(event).
        throw yt.j(event);
    }

    static {
        // Runs once at class load; the three nested calls take 1, 2 and 3 innermost first.
        h91.e(yt.q(e91.class,
                h91.c(yt.q(e91.class,
                        h91.c(yt.q(e91.class, new q81(1)), 2)), 3)));
    }
}
