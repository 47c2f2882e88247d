/*
 * Holds one platform InputContentInfo, built in the constructor from the two URIs and the
 * description, and answers each ContentDescriptor method by delegating to it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content from an input method, backed by the platform's InputContentInfo (API 25+). */
public final class PlatformContentInfo implements ContentDescriptor {
    public final InputContentInfo info;

    public PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }

    @Override
    public Object unwrap() {
        // Returns the wrapped platform object itself, not a copy, so it can go to framework calls
        // that take an InputContentInfo.
        return info;
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
