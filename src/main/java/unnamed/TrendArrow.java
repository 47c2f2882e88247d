package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A white arrow in the trend circle: up-right for a rising trend (direction 1), down-right for a
 * falling one (-1), right when flat (0).
 */
public final class TrendArrow extends View {
    public int direction = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrendArrow(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        paint.setStrokeWidth(size * 0.08f);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // The arrow is drawn pointing right and turned 45 degrees up or down.
        canvas.rotate(-45f * direction);
        float half = size * 0.25f;
        Path path = new Path();
        path.moveTo(-half, 0);
        path.lineTo(half, 0);
        path.moveTo(half * 0.3f, -half * 0.7f);
        path.lineTo(half, 0);
        path.lineTo(half * 0.3f, half * 0.7f);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
