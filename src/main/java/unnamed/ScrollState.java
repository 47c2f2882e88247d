/*
 * Mutable record of an anchor item with x and y offsets and a width and height.
 */
package unnamed;

public final class ScrollState {
    public int height;
    public IndexedItem anchor;
    public int offsetX;
    public int offsetY;
    public int width;
}
