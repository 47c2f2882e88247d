package unnamed;

/**
 * Kind 5, the one used: fade out the bars of a FastScroller (target) once they have been idle.
 */
public final class FastScrollerHideTask implements Runnable {
    public final int kind;
    public final Object target;

    public FastScrollerHideTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((FastScroller) this.target).hide(500);
    }
}
