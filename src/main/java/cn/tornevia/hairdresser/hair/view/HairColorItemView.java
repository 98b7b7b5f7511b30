/*
 * A hair-colour swatch tile that holds a colour matrix and a name given through update(). A click
 * applies the matrix to the original hair bitmap held by BitmapStoreManager. The recoloured copy
 * is stored back as the coloured hair bitmap, and a ClickColoredBitmapEvent is posted so other
 * views can show it.
 */
package cn.tornevia.hairdresser.hair.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.hair.event.ClickColoredBitmapEvent;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;

import org.greenrobot.eventbus.EventBus;

public class HairColorItemView extends RelativeLayout implements View.OnClickListener {

    private ColoredView colored_view;

    private TextView textViewTitle;

    private View container;

    /**
     * A colour matrix in the flat float[] form that ColorMatrixColorFilter takes, where Android's
     * ColorMatrix is 4x5, or 20 values. It is set only by update(), so a click before update() has
     * no matrix to apply.
     */
    private float[] matrixFloat;

    private String coloredName;

    public HairColorItemView(Context context) {
        this(context, null);
    }

    public HairColorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HairColorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_view_hair_color, this);
        init();
    }

    private void init() {
        colored_view = (ColoredView) findViewById(R.id.colored_view);
        textViewTitle = (TextView) findViewById(R.id.text_view_title);
        container = findViewById(R.id.container);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container: {
                Bitmap originalBitmap = BitmapStoreManager.getInstance().getOriginalHairBitmap();
                // With no hairstyle chosen there is no original bitmap. The user is asked to
                // choose a hairstyle first, and nothing is stored or posted.
                if (originalBitmap == null) {
                    Toast.makeText(getContext(), "请先选择发型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new bitmap of the same size and config is the target, so the original is never
                // modified. Each click starts again from the original, so colours do not stack
                // across clicks.
                Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrixFloat);
                paint.setColorFilter(filter);
                // An identity Matrix draws the original at (0,0) unscaled, so only the colour
                // filter on the paint changes the pixels.
                canvas.drawBitmap(originalBitmap, new Matrix(), paint);
                BitmapStoreManager.getInstance().setColoredHairBitmap(bitmap);
                EventBus.getDefault().post(new ClickColoredBitmapEvent(bitmap, null));
            }
            break;
        }
    }

    /**
     * Passes the same matrix to ColoredView so the preview swatch and the click result use one
     * matrix.
     */
    public void update(float[] matrixFloat, String coloredName) {
        this.matrixFloat = matrixFloat;
        this.coloredName = coloredName;

        textViewTitle.setText(coloredName);
        colored_view.update(matrixFloat);
    }
}
