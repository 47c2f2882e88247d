/*
 * Wraps an optional TransformationMethod. Outside edit mode, text passes through the delegate when
 * one is set. Focus changes are forwarded to the delegate whenever it exists. In edit mode the
 * source comes back unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class DelegatingTransformation implements TransformationMethod {

    public final TransformationMethod delegate;

    public DelegatingTransformation(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    public final CharSequence getTransformation(CharSequence source, View view) {
        if (!view.isInEditMode()) {
            // A null delegate leaves source as given, so the wrapper then returns its input.
            if (this.delegate != null) {
                source = this.delegate.getTransformation(source, view);
            }
            if (source != null) {
                // Runs only for a non-null transformed result, and its return value is not used.
                NullHelper.instance();
                return source;
            }
        }
        return source;
    }

    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (this.delegate != null) {
            this.delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

}
