/*
 * Shows calibration entries held by native code in a recycler list. The row count comes from
 * Natives.calibrateNR, and each row's data comes from Natives.getCalibrator, both called with the
 * same calibratorHandle and index. createItem builds a vertical row with date text, a/b value text
 * and a delete button. bindItem fills that row and attaches click handlers that carry the row's
 * position and data. Changing calibratorHandle or index changes what the next count and bind read.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuetang.xt.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import tk.gardetor.CaliPara;
import tk.gardetor.Natives;

public final class CalibrationAdapter extends RecyclerAdapterBase {

	@Override
	public final int getItemCount() {
		return Natives.calibrateNR(this.calibratorHandle, this.index);
	}

	@Override
	public final int itemKind() {
		return 2;
	}

	@Override
	public final IndexedItem createItem(final ViewGroup parent) {
		final Context ctx = parent.getContext();
		final TextView dateView = new TextView(ctx);
		dateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dateView.setTextDirection(View.TEXT_DIRECTION_RTL);
		dateView.setGravity(Gravity.CENTER);
		final TextView valueView = new TextView(ctx);
		valueView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		valueView.setTextDirection(View.TEXT_DIRECTION_RTL);
		valueView.setGravity(Gravity.CENTER);
		final Button deleteButton = PlainViews.buttonFromRes(ctx, R.string.delete);
		final LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		deleteParams.gravity = Gravity.CENTER_HORIZONTAL;
		deleteButton.setLayoutParams(deleteParams);
		deleteButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		deleteButton.setTextDirection(View.TEXT_DIRECTION_RTL);
		deleteButton.setGravity(Gravity.CENTER);
		// CalibrationItemView keeps direct references to its three children, so bindItem can reach
		// them without view lookups.
		final CalibrationItemView outer = new CalibrationItemView(ctx);
		outer.setOrientation(LinearLayout.VERTICAL);
		outer.setGravity(Gravity.CENTER_HORIZONTAL);
		outer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		outer.dateView = dateView;
		outer.valueView = valueView;
		outer.deleteButton = deleteButton;
		outer.addView(dateView);
		outer.addView(valueView);
		outer.addView(deleteButton);
		return new ItemHolder(outer);
	}

	@Override
	public final void bindItem(final IndexedItem holder, final int position) {
		final CalibrationItemView outer = (CalibrationItemView) holder.itemView;
		final CaliPara para = new CaliPara();
		// If the native lookup fails, the method returns before touching the row, so a recycled
		// view keeps the text and listeners it was last bound with.
		if (!Natives.getCalibrator(this.calibratorHandle, this.index, position, para)) return;
		// Locale.US keeps the decimal separator a point; for a=1.234 and b=-0.5 this gives "a=1.23
		// b=-0.50".
		final String valueStr = String.format(Locale.US, "a=%.2f    b=%.2f", para.a, para.b);
		final java.text.DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		// para.time is treated as epoch milliseconds and shown as a short date and time in the
		// device locale.
		final String dateStr = fmt.format(new Date(para.time));
		outer.dateView.setText(dateStr);
		outer.valueView.setText(valueStr);
		// The delete listener receives the displayed strings and the position as they are at bind
		// time.
		outer.deleteButton.setOnClickListener(
			new DeleteClickListener(this, outer, dateStr, valueStr, position));
		outer.setOnClickListener(new SwitchClickListener(1, this, para));
	}

	public boolean[] selected;

	public long calibratorHandle;

	public int index;
}
