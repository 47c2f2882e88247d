package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class DelegatingTransformation implements TransformationMethod {

    public final TransformationMethod delegate;

    public DelegatingTransformation(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    public final CharSequence getTransformation(CharSequence transformation, View editBox) {
        if (!editBox.isInEditMode()) {
            if (this.delegate != null) {
                transformation = this.delegate.getTransformation(transformation, editBox);
            }
            if (transformation != null) {
                NullHelper.instance();
                return transformation;
            }
        }
        return transformation;
    }

    public final void onFocusChanged(View view, CharSequence transformation, boolean runnable, int direction, Rect previouslyFocusedRect) {
        if (this.delegate != null) {
            this.delegate.onFocusChanged(view, transformation, runnable, direction, previouslyFocusedRect);
        }
    }

}
