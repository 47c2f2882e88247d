/*
 * Holds the four parts of a view receiver's content and turns them into a ContentInfoCompat;
 * subclasses differ only in how clip and source get set.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/** Builds the content that goes to a view's receiver (ContentInfoCompat.Builder). */
public class ClipBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * linkUri and extras pass through as they are, null included.
     */
    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
