/*
 * Draws a glucose line chart for the last hours hours: a shaded band between lowLimit and
 * highLimit, six labelled grid lines, dashed red and orange limit lines, the readings as one path,
 * and the start and end times below. The value scale starts from a default range for the unit and
 * is widened to fit each reading and both limits; time maps linearly onto the plot width. Every
 * draw reads readings, the limits, unit and hours afresh from the fields, and MainView supplies
 * the dp conversion, colours and formatting.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import tk.gardetor.MainActivity;
import tk.gardetor.MainView;

public final class GlucoseChartView extends View {

    public final MainView mainView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public JSONArray readings = new JSONArray();
    public double lowLimit = 4.2D;
    public double highLimit = 10.0D;
    public String unit = "mmol/L";
    /**
     * Width of the time window in hours; the right edge of the plot is the current time.
     */
    public int hours = 6;

    /**
     * Larger values get smaller y. For example value 10, min 3, max 15, top 16 and bottom 300 give
     * 300 - 7 / 12 * 284, about 134.3. The divisor is at least 1, so a min equal to max does not
     * divide by zero.
     */
    public static float valueToY(double value, double min, double max, int top, int bottom) {
        return (float)(bottom - (value - min) / Math.max(1.0D, max - min) * (bottom - top));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MainView mainView = this.mainView;
        // Margins leave room for the value labels on the right and the time labels at the bottom.
        int left = mainView.dp(28.0F);
        int top = mainView.dp(16.0F);
        int right = this.getWidth() - mainView.dp(58.0F);
        int bottom = this.getHeight() - mainView.dp(42.0F);
        // Nothing is drawn when the view is too small to leave a plot area.
        if (right > left && bottom > top) {
            // Default scales are 3 to 15 for mmol/L and 54 to 216 for mg/dL, the same span in the
            // two units.
            double min = "mg/dL".equals(this.unit) ? 54.0D : 3.0D;
            double max = "mg/dL".equals(this.unit) ? 216.0D : 15.0D;
            boolean started = false;

            // Widen the scale so that all readings and both limits fit with a margin
            for (int i = 0; i < this.readings.length(); i++) {
                JSONObject reading = this.readings.optJSONObject(i);
                if (reading != null && reading.has("value")) {
                    double value = reading.optDouble("value");
                    // Pads by 18 mg/dL or 1 mmol/L; for example a reading of 18 mmol/L with
                    // highLimit 10 raises max from 15 to 19.
                    min = Math.min(min, Math.min(value, this.lowLimit) - ("mg/dL".equals(this.unit) ? 18 : 1));
                    max = Math.max(max, Math.max(value, this.highLimit) + ("mg/dL".equals(this.unit) ? 18 : 1));
                }
            }

            long now = System.currentTimeMillis();
            // The long literal keeps hours times 3600000 from overflowing int; 6 hours gives
            // 21600000 ms.
            long start = now - this.hours * 3600000L;
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(80, 229, 244, 233));
            float leftX = left;
            float rightX = right;
            // The band runs from the highLimit y at the top to the lowLimit y below it.
            canvas.drawRect(leftX, valueToY(this.highLimit, min, max, top, bottom), rightX, valueToY(this.lowLimit, min, max, top, bottom), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mainView.dp(1.0F));
            paint.setColor(MainView.BORDER_COLOR);
            paint.setPathEffect(null);

            // Six lines from top to bottom, labelled from max down to min; with 3 to 15 the labels
            // are 15, 12.6, 10.2, 7.8, 5.4 and 3.
            for (int i = 0; i <= 5; i++) {
                float y = (bottom - top) * i / 5.0F + top;
                canvas.drawLine(leftX, y, rightX, y, paint);
                // Switches to fill for the label, then back to stroke for the next grid line.
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(mainView.dp(12.0F));
                paint.setColor(MainView.TEXT_GRAY);
                canvas.drawText(MainView.formatGlucose(max - (max - min) * i / 5.0D, this.unit), mainView.dp(8.0F) + right, y + mainView.dp(4.0F), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(MainView.BORDER_COLOR);
            }

            paint.setColor(MainView.RED_COLOR);
            float[] dash = {mainView.dp(8.0F), mainView.dp(8.0F)};
            paint.setPathEffect(new DashPathEffect(dash, 0.0F));
            canvas.drawLine(leftX, valueToY(this.lowLimit, min, max, top, bottom), rightX, valueToY(this.lowLimit, min, max, top, bottom), paint);
            paint.setColor(MainView.ORANGE_COLOR);
            canvas.drawLine(leftX, valueToY(this.highLimit, min, max, top, bottom), rightX, valueToY(this.highLimit, min, max, top, bottom), paint);
            paint.setPathEffect(null);
            Path path = new Path();

            // Points are joined in array order, with no sorting by time.
            for (int i = 0; i < this.readings.length(); i++) {
                JSONObject reading = this.readings.optJSONObject(i);
                if (reading != null) {
                    long time = reading.optLong("time");
                    // A missing or non-numeric value gives NaN, and such entries are skipped along
                    // with infinite ones.
                    double value = reading.optDouble("value", Double.NaN);
                    if (!Double.isInfinite(value) && !Double.isNaN(value)) {
                        // Time is clamped into the window; a reading 7 hours old in a 6 hour
                        // window sits at the left edge.
                        float x = Math.max(0.0F, Math.min(1.0F, (float)(time - start) / (now - start))) * (right - left) + leftX;
                        float y = valueToY(value, min, max, top, bottom);
                        if (!started) {
                            path.moveTo(x, y);
                            started = true;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                }
            }

            // The path is stroked only if at least one point was added.
            if (started) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(mainView.dp(2.5F));
                paint.setColor(MainView.ACCENT_COLOR);
                canvas.drawPath(path, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(mainView.dp(12.0F));
            paint.setColor(MainView.TEXT_GRAY);
            canvas.drawText(MainView.formatTime(start), leftX, mainView.dp(28.0F) + bottom, paint);
            String endLabel = MainView.formatTime(now);
            // The end label is right-aligned to the plot edge by subtracting its measured width.
            canvas.drawText(endLabel, rightX - paint.measureText(endLabel), mainView.dp(28.0F) + bottom, paint);
        }
    }

    public GlucoseChartView(MainView mainView, MainActivity activity) {
        super(activity);
        this.mainView = mainView;
        // Asks for at least 300 dp of height.
        this.setMinimumHeight(mainView.dp(300.0F));
    }
}
