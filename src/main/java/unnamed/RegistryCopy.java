/*
 * Snapshots the four HashMaps of a FullScreenDialog into new HashMaps, so later puts or removals
 * on the dialog's maps do not show here; keys and values are shared, not copied.
 */
package unnamed;

import java.util.HashMap;

public final class RegistryCopy {
    public final HashMap firstMap;
    public final HashMap secondMap;
    public final HashMap thirdMap;
    public final HashMap fourthMap;

    public RegistryCopy(FullScreenDialog fullScreenDialog) {
        this.firstMap = new HashMap((HashMap) fullScreenDialog.firstMap);
        this.secondMap = new HashMap((HashMap) fullScreenDialog.secondMap);
        this.thirdMap = new HashMap((HashMap) fullScreenDialog.thirdMap);
        this.fourthMap = new HashMap((HashMap) fullScreenDialog.fourthMap);
    }
}
