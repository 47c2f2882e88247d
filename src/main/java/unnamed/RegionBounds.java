package unnamed;

/** The rows of the image a PDF417 column covers (BoundingBox). */
public final class RegionBounds {
    public final int minY;
    public final int maxY;

    public RegionBounds(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }
}
