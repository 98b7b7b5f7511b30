package cn.tornevia.hairdresser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.tornevia.hairdresser.hair.event.CompressedBitmapEvent;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;

import org.greenrobot.eventbus.EventBus;

public class BitmapUtil {

    /**
     * Scales the bitmap so its shorter side matches the given dimen, stores it as the compressed
     * bitmap, drops the filtered previews made from the old one and posts CompressedBitmapEvent.
     */
    public static void compressBitmapAndBroadcast(Context context, Bitmap bitmap, int dimenId) {
        int size = context.getResources().getDimensionPixelSize(dimenId);
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap compressed = Bitmap.createScaledBitmap(bitmap, w, h, true);
        BitmapStoreManager.getInstance().setOriginalCompressedPeopleBitmap(compressed);
        BitmapStoreManager.getInstance().clearBitmapHashMap();
        EventBus.getDefault().post(new CompressedBitmapEvent(compressed));
    }

    /**
     * Returns a copy of src with mark drawn at its bottom-left corner, offset by the given dp.
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap mark, int leftDp, int bottomDp) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mark, WindowUtil.dp2px(context, leftDp),
                result.getHeight() - mark.getHeight() - WindowUtil.dp2px(context, bottomDp), null);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
