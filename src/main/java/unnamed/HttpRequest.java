package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Kind 0: a CCT upload (url, apiKey, payload). Kind 14: input-method content below API 25, held as
 * plain values (url is the content Uri, apiKey the link Uri, payload the description); it grants
 * no permission.
 */
public final class HttpRequest implements ContentDescriptor {
    public final int kind;
    public final Object url;
    public final Object apiKey;
    public final Object payload;

    public HttpRequest(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.url = contentUri;
        this.apiKey = linkUri;
        this.payload = description;
    }

    @Override
    public void requestPermission() {
    }

    @Override
    public Object unwrap() {
        return null;
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) payload;
    }

    @Override
    public Uri getContentUri() {
        return (Uri) url;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) apiKey;
    }
}
