/*
 * Holds per-item state for one view: a container, a position and a direction checkbox, plus static
 * grid sizes and an instance counter shared by all holders.
 */
package unnamed;

import android.view.View;

import tk.gardetor.CheckDirectionBox;

public final class DirectionViewHolder extends IndexedItem {
    public static int[] gridSizes;
    public static int instanceCount;

    public ContentView container;
    public int position;
    public CheckDirectionBox directionBox;

    public DirectionViewHolder(View view) {
        super(view);
    }
}
