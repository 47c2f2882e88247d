/*
 * Draws two concentric stroked circles in the view's centre: a translucent wide track, then the
 * solid ring narrower on top.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The ring around the glucose value on the home page, drawn in ringColor over a faint track.
 */
public final class RingGauge extends View {
    public int ringColor = Color.rgb(111, 135, 127);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RingGauge(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float stroke = 12 * getResources().getDisplayMetrics().density;
        // This leaves one stroke width of margin. For a 200 px view at density 2, stroke is 24,
        // radius is 76, and the circle at 88 reaches exactly 100.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) return;
        paint.setStrokeWidth(stroke);
        // The track keeps the ring's RGB at alpha 40 of 255. The ring then draws at 60% width on
        // the same circle, leaving faint edges on both sides.
        paint.setColor(Color.argb(40, Color.red(ringColor), Color.green(ringColor), Color.blue(ringColor)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius + stroke / 2f, paint);
        paint.setStrokeWidth(stroke * 0.6f);
        paint.setColor(ringColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius + stroke / 2f, paint);
    }
}
