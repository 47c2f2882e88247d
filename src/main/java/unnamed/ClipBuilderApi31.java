package unnamed;

import android.content.ClipData;

/** The builder made from its clip and source at once (API 31 and later). */
public final class ClipBuilderApi31 extends ClipBuilder {
    public ClipBuilderApi31(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
