/*
 * A RecyclerView adapter whose kind, fixed at construction, selects how rows are counted, which
 * holder type is created and how each button is bound. Counts and texts come from the native layer
 * or from the current scan session. Every row is a full-width button whose click listener carries
 * the data its dialog needs. The label grid spreads each label over three cells and keeps its list
 * in labels, which edited reloads after a rename.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xuetang.xt.R;

import java.util.ArrayList;

import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/**
 * The rows of three list screens, by kind: 0 the devices found by a scan, 1 the labels (one grid
 * row per label: name, insulin type, weight), 2 the foods, or the hits of a food search.
 */
public final class FoodAdapter extends RecyclerAdapterBase implements EditCallback {
    /**
     * Each label takes three consecutive positions. position / 3 gives the label index, and
     * position % 3 gives the column.
     */
    public static final int LABEL_COLUMNS = 3;
    public final int kind;
    /** Food list: the search handle, 0 without a search. */
    public long[] searchHandle;
    /** Food list: where a chosen food's amount goes. */
    public DialogViews dialogViews;
    /** Device grid: the panel that shows it, and the text of its "new" cell. */
    public View parentView;
    public String newLabel;
    /** Label grid. */
    public ArrayList<String> labels;
    public MainActivity activity;
    public final LabelWeightEditor weightEditor = new LabelWeightEditor();

    public FoodAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                SessionState session = AidexScan.current;
                // The count is one more than the devices found, to make room for the "new" cell.
                // With no session, only that cell is shown.
                return (session == null ? 0 : session.items.size()) + 1;
            }
            case 1:
                // For example, four labels give twelve cells.
                return labels == null ? 0 : labels.size() * LABEL_COLUMNS;
            default:
                // While a search handle is set, the count is the number of search hits. Otherwise
                // it is every food.
                return searchHandle != null && searchHandle[0] != 0 ? Natives.foodsearchnr(searchHandle[0]) : Natives.foodnr();
        }
    }

    @Override
    public int itemKind() {
        return kind;
    }

    @Override
    public int getItemViewType(int position) {
        // Label cells get types 10, 11 or 12 by column. For example, position 7 gives 10 + 1 = 11,
        // an insulin-type cell. The device and food lists use kind itself.
        return kind == 1 ? 10 + position % LABEL_COLUMNS : kind;
    }

    @Override
    public IndexedItem createItem(ViewGroup parent) {
        // Uses kind directly as the view type, so the per-column label types are not chosen here.
        return onCreateViewHolder(parent, kind);
    }

    @Override
    public IndexedItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps the same kind of plain button. Only the holder class differs between
        // view types.
        Button button = PlainViews.button(parent.getContext(), "");
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switch (viewType) {
            case 0:
                return new IndexedItem(button);
            case 10:
                return new LabelRowHolder(button);
            case 11:
                return new InsulinTypeCellHolder(button);
            case 12:
                return new WeightRow(button);
            default:
                return new FoodRowHolder(button);
        }
    }

    @Override
    public void bindItem(IndexedItem holder, int position) {
        Button button = (Button) holder.itemView;
        switch (kind) {
            case 0: {
                SessionState session = AidexScan.current;
                boolean isNew = session == null || position >= session.items.size();
                // The last cell takes a sensor by hand; the others are the devices found.
                String name = isNew ? newLabel : (String) session.items.get(position);
                button.setText(name);
                // The session handles every device click. The tag carries the device name, or null
                // for the cell that takes a sensor by hand.
                button.setTag(isNew ? null : name);
                button.setOnClickListener(session);
                return;
            }
            case 1: {
                // For example, position 7 is label 2, column 1.
                int label = position / LABEL_COLUMNS;
                switch (position % LABEL_COLUMNS) {
                    case 0:
                        button.setText(labels.get(label));
                        button.setOnClickListener(new DialogClickListener(holder, button, this, button, 12));
                        return;
                    case 1:
                        button.setText(insulinName(activity, Natives.getInsulinType(label)));
                        button.setOnClickListener(new DialogClickListener((Object) activity, holder, this, labels, 2));
                        return;
                    default:
                        button.setText(Releaser.numberFormat.format(Natives.getweight(label)));
                        // The weight editor is handed the adapter's current label list on each
                        // bind, so it edits against the same list.
                        weightEditor.labels = labels;
                        button.setOnClickListener(new DialogClickListener(holder, weightEditor, new RefreshTask(this), button, 3));
                        return;
                }
            }
            default: {
                long handle = searchHandle == null ? 0 : searchHandle[0];
                // While a search is active, the position is mapped to a food id through the search
                // hits. Otherwise the position is the food id.
                int id = handle != 0 ? Natives.getfoodid(handle, position) : position;
                button.setText(Natives.getfoodname(id));
                button.setOnClickListener(new DialogClickListener(holder, searchHandle, button, dialogViews, 9));
            }
        }
    }

    static String insulinName(Context context, int type) {
        int[] names = {R.string.not, R.string.humaninsulin, R.string.aspart, R.string.lispro, R.string.glulisine, R.string.fiasp, R.string.urli, R.string.afrezza};
        // The type indexes the name table. Any value outside 0 to 7 falls back to entry 0. For
        // example, type 9 shows the same text as type 0.
        return context.getString(names[type >= 0 && type < names.length ? type : 0]);
    }

    /** A label got a new name. */
    @Override
    public void edited(int position, String name) {
        // The name is stored natively first, then the whole label list is reloaded, so the grid
        // shows the stored names.
        Natives.setlabel(position, name);
        labels = Natives.getLabels();
        refresh();
    }
}
