package cn.tornevia.hairdresser.view.subSwitcher;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.tornevia.hairdresser.view.aSwitcher.ACustomSwitcher;

/**
 * Round track whose colour goes from grey (off) to orange (on) and a white thumb sliding over it.
 * A pressed thumb is grey; a disabled switcher is drawn half transparent.
 */
public class QQBrowserSwitcher extends ACustomSwitcher {
    private static final int COLOR_TRACK_OFF = 0xFFDDDDDD;
    private static final int COLOR_TRACK_ON = 0xFFFF6B52;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    private static final int COLOR_THUMB_PRESSED = 0xFFE0E0E0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private RectF rect = new RectF();

    public QQBrowserSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSwitcherBg(Canvas canvas, float slideXPercentage, SwitcherState state) {
        int color = (Integer) argbEvaluator.evaluate(slideXPercentage, COLOR_TRACK_OFF, COLOR_TRACK_ON);
        paint.setColor(color);
        paint.setAlpha(state == SwitcherState.STATE_DISABLE ? 128 : 255);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
    }

    @Override
    protected void drawSwitcherContent(Canvas canvas, float slideXPercentage, SwitcherState state) {
        paint.setColor(state == SwitcherState.STATE_PRESSED ? COLOR_THUMB_PRESSED : COLOR_THUMB);
        paint.setAlpha(state == SwitcherState.STATE_DISABLE ? 128 : 255);
        float radius = getHeight() / 2f;
        float cx = radius + slideXPercentage * getSlideWidth(getWidth(), getHeight());
        canvas.drawCircle(cx, radius, radius * 0.85f, paint);
    }

    /**
     * The thumb is as wide as the track is high, so it travels the rest of the width.
     */
    @Override
    protected int getSlideWidth(int w, int h) {
        return w - h;
    }

    @Override
    protected long getAnimDuration() {
        return 200;
    }
}
