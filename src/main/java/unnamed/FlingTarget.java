package unnamed;

/** A view that flings on motion from a rotary or other differential input. */
public interface FlingTarget {
    float getScrollFactor();

    boolean startFling(float velocity);

    void stopScroll();
}
