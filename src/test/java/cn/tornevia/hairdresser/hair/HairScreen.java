/*
 * Helpers the hair tests share to open the hair screen and work it the way a person would. open
 * prepares the environment (a GLES2 report, camera and storage permissions, mounted storage,
 * de-duplicated hairstyle lists) and then starts HairActivity with a type extra. Each helper that
 * taps settles the looper afterwards, so posted work has run before a test reads state. Galleries
 * are reached through their RecyclerView, and photo changes go through the choose-photo dialog and
 * the image selector screen.
 */
package cn.tornevia.hairdresser.hair;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.Screens;
import cn.tornevia.hairdresser.util.HairResManager;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerType;
import com.xiaopo.flying.sticker.StickerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Opens the hair screen as the type choice does and works its galleries. */
public class HairScreen {

    public static HairActivity open(String type) {
        // All of this setup happens before the activity is started, so the screen sees it as it
        // opens.
        Screens.reportOpenGles2();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A device starts the process anew; here the application starts again in the same one.
        for (List<String> names : new List[]{HairResManager.getInstance().getManRes(),
                HairResManager.getInstance().getWomanRes(), HairResManager.getInstance().getBabyRes()}) {
            // Keeps the first of each repeated name in order, so [a, b, a, b] becomes [a, b]; the
            // lists are edited in place, so the lists the manager returned are the ones changed.
            List<String> once = new ArrayList<>(new LinkedHashSet<>(names));
            names.clear();
            names.addAll(once);
        }
        // type is the string the tests pass, such as "man" or "woman".
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), HairActivity.class).putExtra("type", type));
    }

    /**
     * Clicks the tab view's child at that index, then settles.
     */
    public static void tab(HairActivity hair, int index) {
        ((ViewGroup) hair.findViewById(R.id.tab_view)).getChildAt(index).performClick();
        Screens.settle();
    }

    /** Taps the item at that position of a gallery's list. */
    public static void tapItem(View gallery, int position) {
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition finds only holders already laid out, so the position
        // must be in view.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Items differ by gallery: the click goes to the container if the item has one, else to
        // the core image view, else to the item root.
        View target = item.findViewById(R.id.container);
        if (target == null) {
            target = item.findViewById(R.id.image_view_core);
        }
        (target != null ? target : item).performClick();
        Screens.settle();
    }

    /** Changes the photo as a person does: choose-photo button, album, a tap on the picture. */
    public static void choosePhotoFromAlbum(HairActivity hair, File picture) {
        Intent request = choosePhotoSource(hair, "图库");
        Activity picker = Screens.open(request);
        GridView grid = (GridView) picker.findViewById(R.id.grid);
        // Clicks every cell whose item equals the picture's path; the picker then holds its own
        // result, which is handed back to the hair screen under the original request.
        for (int i = 0; i < grid.getCount(); i++) {
            if (picture.getPath().equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        shadowOf(hair).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.settle();
    }

    /** Taps the choose-photo button and the dialog's entry; returns the screen it asked for. */
    public static Intent choosePhotoSource(HairActivity hair, String entry) {
        hair.findViewById(R.id.iv_choose_pic).performClick();
        // The source dialog is the latest one shown, and the entry is matched by its text.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // Takes the next intent started for result, so callers can feed a result back with it.
        return shadowOf(hair).getNextStartedActivityForResult().intent;
    }

    /** A picture of one colour, written as the device's camera or gallery would. */
    public static File writePicture(File file, int width, int height, int color) throws Exception {
        // Creates missing parent folders; PNG is lossless, so the decoded pixels are exactly the
        // given colour.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Counts the items in the gallery's RecyclerView adapter, laid out or not.
     */
    public static int itemCount(View gallery) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    public static StickerView stickers(HairActivity hair) {
        return (StickerView) hair.findViewById(R.id.sticker_view);
    }

    /**
     * Keeps the stickers whose type equals StickerType.hairType, in canvas order; accessories
     * carry other types.
     */
    public static List<Sticker> hairStickers(HairActivity hair) {
        List<Sticker> found = new ArrayList<>();
        for (Sticker sticker : stickers(hair).getStickers()) {
            if (sticker.getType() == StickerType.hairType) {
                found.add(sticker);
            }
        }
        return found;
    }
}
