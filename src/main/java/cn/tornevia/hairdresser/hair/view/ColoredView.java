/*
 * Paints a circle in a fixed mid-grey through whatever colour matrix update last set. This lets
 * the circle preview a hair colour without an image.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round swatch: a grey disc drawn through a hair colour's 4x5 colour matrix.
 */
public class ColoredView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColoredView(Context context) {
        this(context, null);
    }

    public ColoredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Grey 0x80 is 128 on each channel. Through tint(220, 30, 40), red becomes 0.6 × 128 + 0.4
        // × 220 = 164.8.
        paint.setColor(0xFF808080);
    }

    public void update(float[] matrix) {
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred and its radius is half the shorter side, so it fits inside a view
        // that is not square.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
