package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content an input method hands over (InputContentInfo). */
public interface ContentDescriptor {
    void requestPermission();

    Object unwrap();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();
}
