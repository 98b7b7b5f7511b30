/*
 * Overlay view that draws a red filled circle at the last point given to drawDot. The point is in
 * the view's own pixel coordinates.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent overlay that marks one point (e.g. the found face's middle) with a small circle.
 */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * dot stays null until the first drawDot call, and until then onDraw draws nothing.
     */
    private PointF dot;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void drawDot(float x, float y) {
        dot = new PointF(x, y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dot != null) {
            // The radius is 4 dp turned into pixels; at density 2 it is 8 px.
            canvas.drawCircle(dot.x, dot.y, 4 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
