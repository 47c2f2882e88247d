package unnamed;

public final class yf1 implements tj0 {
    public static final yf1 a = new yf1();

    @Override
    public final void a(Object event, Object context) {
        // This never returns normally; the thrown exception comes from yt.j(event).
        throw yt.j(event);
    }

    static {
        h91.e(yt.q(e91.class,
                h91.c(yt.q(e91.class,
                        h91.c(yt.q(e91.class, new q81(1)), 2)), 3)));
    }
}
