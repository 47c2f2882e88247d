/*
 * Measures and places child views in stacked rows, each child carrying margin layout parameters.
 * onMeasure first measures rows of natural height, then divides the height left over among rows
 * holding a view whose height is MATCH_PARENT. The optional callback may replace the measured
 * size. onLayout walks the rows in the same order, each row placed below the one before it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel that lays its views out in rows, top to bottom. Each row's views stand side by side; with
 * expand they are spread over the panel's width, otherwise centred. The callback gets the measured
 * size, may move the panel (setX/setY) and gives back the size to take.
 */
public class ContentView extends ViewGroup {
    /**
     * Row arrays in the order given; measuring and layout walk them, and every view here was also
     * added as a child.
     */
    public final View[][] rows;
    public final LayoutCallback callback;
    /**
     * Read at each layout pass, so a change takes effect at the next layout.
     */
    public boolean expand;

    public ContentView(Context context, View[]... rows) {
        this(context, false, null, rows);
    }

    public ContentView(Context context, boolean expand, LayoutCallback callback, Object[]... rows) {
        super(context);
        this.expand = expand;
        this.callback = callback;
        this.rows = new View[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            this.rows[r] = new View[rows[r].length];
            for (int i = 0; i < rows[r].length; i++) {
                // Each element must be a View, else the cast throws ClassCastException.
                View view = (View) rows[r][i];
                this.rows[r][i] = view;
                // addView gives each child margin parameters through generateLayoutParams or
                // generateDefaultLayoutParams, so the casts in the measuring code hold.
                addView(view);
            }
        }
    }

    /** The view's margin parameters, made and set when it has none yet. */
    public static MarginLayoutParams marginParams(View view) {
        // An existing MarginLayoutParams is returned itself, so edits to it apply to the view
        // directly; otherwise the old width and height are copied, or WRAP_CONTENT is used.
        LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            return (MarginLayoutParams) params;
        }
        MarginLayoutParams margins = params == null ? new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT) : new MarginLayoutParams(params);
        view.setLayoutParams(margins);
        return margins;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Parameters that fail this check are converted by ViewGroup when a child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    /**
     * Tallest visible view plus its vertical margins; GONE views count for nothing, so an all-GONE
     * row has height 0.
     */
    private int rowHeight(View[] row) {
        int height = 0;
        for (View view : row) {
            if (view.getVisibility() == GONE) continue;
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            height = Math.max(height, view.getMeasuredHeight() + params.topMargin + params.bottomMargin);
        }
        return height;
    }

    /**
     * Sum of the visible views' widths plus their horizontal margins.
     */
    private int rowWidth(View[] row) {
        int width = 0;
        for (View view : row) {
            if (view.getVisibility() == GONE) continue;
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            width += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        return width;
    }

    private static boolean fillsHeight(View[] row) {
        for (View view : row) {
            if (view.getVisibility() != GONE && view.getLayoutParams().height == LayoutParams.MATCH_PARENT) return true;
        }
        return false;
    }

    private void measureRow(View[] row, int widthSpec, int heightSpec) {
        // Views that fill the width share what the others leave.
        int used = 0;
        for (View view : row) {
            if (view.getVisibility() == GONE || view.getLayoutParams().width == LayoutParams.MATCH_PARENT) continue;
            // used grows after each view, so each later view is measured against less width: with
            // a 300 px spec, views of 80 and 60 leave 160 for the width-filling ones.
            measureChildWithMargins(view, widthSpec, used, heightSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            used += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        for (View view : row) {
            if (view.getVisibility() != GONE && view.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                // Each width-filling view is measured against that same remainder, as used is not
                // advanced here.
                measureChildWithMargins(view, widthSpec, used, heightSpec, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int used = padV;
        int filling = 0;
        for (View[] row : rows) {
            if (fillsHeight(row)) {
                filling++;
                continue;
            }
            // UNSPECIFIED lets these rows take their natural height.
            measureRow(row, widthSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.UNSPECIFIED));
            used += rowHeight(row);
        }
        if (filling > 0) {
            // Rows whose views fill the height share what the other rows leave.
            int free = Math.max(0, (MeasureSpec.getSize(heightSpec) - used) / filling);
            // Example: height 500 and padding 20 with fixed rows of 100 and 80 give used 200, so
            // two filling rows get 150 each, exactly. Integer division drops any remainder, and a
            // negative remainder becomes 0.
            for (View[] row : rows) {
                if (!fillsHeight(row)) continue;
                measureRow(row, widthSpec, MeasureSpec.makeMeasureSpec(free, MeasureSpec.EXACTLY));
                used += rowHeight(row);
            }
        }
        int width = 0;
        for (View[] row : rows) {
            width = Math.max(width, rowWidth(row));
        }
        width = resolveSize(width + padH, widthSpec);
        // used already counts the vertical padding.
        int height = resolveSize(used, heightSpec);
        if (callback != null) {
            // The returned array holds width at index 0 and height at index 1, and these replace
            // the resolved size.
            int[] size = callback.measure(this, width, height);
            width = size[0];
            height = size[1];
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        for (View[] row : rows) {
            int count = 0;
            for (View view : row) {
                if (view.getVisibility() != GONE) count++;
            }
            // Rows with no visible view take no space.
            if (count == 0) continue;
            int free = Math.max(0, inner - rowWidth(row));
            // With expand and two or more views, the free space goes into the gaps: an inner width
            // of 300 and three views totalling 210 give a gap of 45 between each pair.
            int gap = expand && count > 1 ? free / (count - 1) : 0;
            // Otherwise the row is centred: the same row starts 45 px in.
            int x = getPaddingLeft() + (expand && count > 1 ? 0 : free / 2);
            for (View view : row) {
                if (view.getVisibility() == GONE) continue;
                MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                x += params.leftMargin;
                int top = y + params.topMargin;
                view.layout(x, top, x + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                x += view.getMeasuredWidth() + params.rightMargin + gap;
            }
            // Views are top-aligned within a row; the next row starts below the tallest.
            y += rowHeight(row);
        }
    }
}
