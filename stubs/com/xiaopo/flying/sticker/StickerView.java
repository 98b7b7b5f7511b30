/*
 * Stand-in for the sticker view library (not served by any registry): a FrameLayout that draws its
 * children, then its stickers by their matrices, and lets the user drag, delete, zoom/rotate and
 * flip the current sticker.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of stickers drawn over the layout's children, with corner icons on the current
 * sticker, and moves stickers by single-finger touch. This stub follows only one pointer, so a
 * second finger is ignored, unlike the library's StickerView, which zooms and rotates the current
 * sticker with a two-finger pinch.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        // A tap on the canvas where no sticker is.
        void onStickerViewClicked();
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private OnStickerOperationListener listener;
    private Sticker currentSticker;
    private boolean showIcons = true;
    private boolean locked;
    private boolean constrained;
    // Set while createBitmap draws, so the icons stay out of the picture.
    private boolean exporting;

    // State of the touch in progress.
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private boolean moved;
    private boolean touchingSticker;
    private BitmapStickerIcon touchedIcon;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // A constrained sticker cannot be dragged with its centre out of the view.
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public boolean getShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    // Position 1 is the centre of the view, the only position the app uses.
    public void addSticker(Sticker sticker, int position) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        add(sticker);
    }

    public void addSticker(Sticker sticker, Matrix matrix) {
        sticker.getMatrix().set(matrix);
        add(sticker);
    }

    // Centres the sticker on the point, scaled so that its width is the given size.
    public void addSticker(Sticker sticker, PointF center, float size) {
        float scale = size / sticker.getWidth();
        Matrix matrix = sticker.getMatrix();
        matrix.setTranslate(center.x - sticker.getWidth() / 2f, center.y - sticker.getHeight() / 2f);
        matrix.postScale(scale, scale, center.x, center.y);
        add(sticker);
    }

    // Past the cap of its type (StickerType.typeMax) the oldest sticker of that type is dropped.
    private void add(Sticker sticker) {
        Integer max = StickerType.typeMax.get(sticker.getType());
        if (max != null) {
            List<Sticker> sameType = new ArrayList<>();
            for (Sticker s : stickers) {
                if (s.getType() == sticker.getType()) {
                    sameType.add(s);
                }
            }
            for (int i = 0; i <= sameType.size() - max; i++) {
                stickers.remove(sameType.get(i));
            }
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void removeTypeSticker(int type) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getType() == type) {
                if (stickers.remove(i) == currentSticker) {
                    currentSticker = null;
                }
            }
        }
        invalidate();
    }

    void removeCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        stickers.remove(sticker);
        currentSticker = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
    }

    // Mirrors the sticker in its own frame, so it stays where it is.
    void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.getMatrix().preScale(-1, 1, currentSticker.getWidth() / 2f,
                currentSticker.getHeight() / 2f);
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
    }

    // Scales and turns the sticker about its centre as the icon moves away from or around it.
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        float[] c = currentSticker.getMappedCenter();
        float scale = (float) (Math.hypot(event.getX() - c[0], event.getY() - c[1])
                / Math.hypot(downX - c[0], downY - c[1]));
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - c[1], event.getX() - c[0])
                - Math.atan2(downY - c[1], downX - c[0]));
        matrix.postScale(scale, scale, c[0], c[1]);
        matrix.postRotate(degrees, c[0], c[1]);
        invalidate();
    }

    void zoomFinished() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    // Where an icon sits: its corner of the current sticker as seen on screen (mirrored when flipped).
    private float[] iconPoint(BitmapStickerIcon icon) {
        float w = currentSticker.getWidth();
        float h = currentSticker.getHeight();
        boolean left = (icon.getPosition() == BitmapStickerIcon.LEFT_TOP) != currentSticker.isFlipped();
        return currentSticker.mapPoint(left ? 0 : w,
                icon.getPosition() == BitmapStickerIcon.RIGHT_BOTOM ? h : 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showIcons && !exporting && currentSticker != null) {
            for (BitmapStickerIcon icon : icons) {
                float[] p = iconPoint(icon);
                icon.draw(canvas, p[0], p[1]);
            }
        }
    }

    // The children and stickers flattened into a bitmap of the view's size, without the icons.
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        exporting = true;
        draw(new Canvas(bitmap));
        exporting = false;
        return bitmap;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (!showIcons || currentSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float[] p = iconPoint(icon);
            if (Math.hypot(x - p[0], y - p[1]) <= icon.getRadius()) {
                return icon;
            }
        }
        return null;
    }

    // The topmost sticker under the point.
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // No case handles ACTION_POINTER_DOWN or ACTION_POINTER_UP, so in this stub they fall
        // through to super and only the first finger drives drags and icons, unlike the library,
        // which switches to two-finger zoom.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                touchedIcon = findIcon(x, y);
                touchingSticker = false;
                if (touchedIcon == null) {
                    Sticker touched = findSticker(x, y);
                    if (touched != null) {
                        currentSticker = touched;
                        touchingSticker = true;
                    }
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (touchedIcon != null) {
                    touchedIcon.getIconEvent().onActionMove(this, event);
                } else if (touchingSticker && moved) {
                    drag(x - downX, y - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.getIconEvent().onActionUp(this, event);
                } else if (!touchingSticker) {
                    if (!moved && listener != null) {
                        listener.onStickerViewClicked();
                    }
                } else if (moved) {
                    if (listener != null) {
                        listener.onStickerDragFinished(currentSticker);
                    }
                } else {
                    tap(event.getEventTime());
                }
                touchedIcon = null;
                touchingSticker = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float dx, float dy) {
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        if (constrained) {
            float[] c = currentSticker.getMappedCenter();
            matrix.postTranslate(Math.min(Math.max(c[0], 0), getWidth()) - c[0],
                    Math.min(Math.max(c[1], 0), getHeight()) - c[1]);
        }
        invalidate();
    }

    // Every tap on a sticker is a click; a second quick tap on the same one is also a double tap.
    private void tap(long time) {
        boolean doubleTap = currentSticker == lastTapped
                && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapped = doubleTap ? null : currentSticker;
        lastTapTime = time;
        if (listener != null) {
            listener.onStickerClicked(currentSticker);
            if (doubleTap) {
                listener.onStickerDoubleTapped(currentSticker);
            }
        }
    }
}
