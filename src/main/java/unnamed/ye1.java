package unnamed;

public final class ye1 implements tj0 {
    public static final ye1 a = new ye1();

    @Override
    public final void a(Object event, Object context) {
        // This never returns normally; the thrown exception comes from yt.j(event).
        throw yt.j(event);
    }

    static {
        // Runs once at class load; seven nested calls take 1 through 7 as levels, innermost first.
        h91.e(h91.a(mb1.class,
                h91.d(h91.a(mb1.class,
                        h91.d(h91.a(mb1.class,
                                h91.d(h91.a(mb1.class,
                                        h91.d(h91.a(mb1.class,
                                                h91.d(h91.a(mb1.class,
                                                        h91.d(h91.a(mb1.class, new eb1(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
