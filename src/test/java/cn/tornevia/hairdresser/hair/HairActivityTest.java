/*
 * Exercises the hair editing screen through the HairScreen helpers, which open it as the type
 * choice does and tap its tabs and gallery items. Results are read from the views, from the
 * StickerView's stickers and their matrices, from EventBus broadcasts, and from the
 * BitmapStoreManager and FilterStoreManager singletons. Positions are checked by mapping a
 * sticker's centre through its matrix, and matrices are compared as their nine values with a small
 * tolerance. Tests that use the filter tab clear BitmapStoreManager's bitmaps first.
 */
package cn.tornevia.hairdresser.hair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.Screens;
import cn.tornevia.hairdresser.constants.Constants;
import cn.tornevia.hairdresser.hair.event.CompressedBitmapEvent;
import cn.tornevia.hairdresser.hair.event.TabPerformClickEvent;
import cn.tornevia.hairdresser.hair.fragment.PasterGalleryFragment;
import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;
import cn.tornevia.hairdresser.hair.util.FilterStoreManager;
import cn.tornevia.hairdresser.util.SharedPreferencesUtil;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The hair screen's photo, hairstyles, colours, accessories, filters and tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairActivityTest {

    public static class Broadcasts {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(CompressedBitmapEvent event) {
            events.add(event);
        }
    }

    @Test
    public void opensWithTheTypesPhotoStoredCompressedAndBroadcastAndItsHairstyles() {
        Broadcasts broadcasts = new Broadcasts();
        // Registered only around open, so just the broadcasts sent while the screen starts are
        // counted; exactly one is expected.
        EventBus.getDefault().register(broadcasts);
        HairActivity hair = HairScreen.open("man");
        EventBus.getDefault().unregister(broadcasts);

        ImageView photo = (ImageView) hair.findViewById(R.id.photo_view);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(View.VISIBLE, photo.getVisibility());
        // The shown photo is 240 wide, and the stored original is that same bitmap object, not a
        // copy.
        assertEquals(240, shown.getWidth());
        assertSame(shown, BitmapStoreManager.getInstance().getOriginalPeopleBitmap());
        Bitmap compressed = BitmapStoreManager.getInstance().getOriginalCompressedPeopleBitmap();
        // The compressed copy is as wide as the filter item size dimension.
        assertEquals(hair.getResources().getDimensionPixelSize(R.dimen.filter_item_size), compressed.getWidth());
        assertEquals(1, broadcasts.events.size());
        // The photo view's laid-out size has been written to preferences by the time open returns.
        assertEquals(photo.getWidth(), SharedPreferencesUtil.getPhotoViewWidth(hair));
        assertEquals(photo.getHeight(), SharedPreferencesUtil.getPhotoViewHeight(hair));
        // Two hairstyles for this type; open removes repeated resource names first, so opening
        // again in one process does not raise this count.
        assertEquals(2, HairScreen.itemCount(hair.findViewById(R.id.hair_style_gallery_view)));
    }

    @Test
    public void hairstyleTapPutsTheHairInTheMiddleAndTheNextStyleKeepsItsPlace() {
        HairActivity hair = HairScreen.open("woman");
        View styles = hair.findViewById(R.id.hair_style_gallery_view);
        StickerView stickers = HairScreen.stickers(hair);

        HairScreen.tapItem(styles, 0);
        Sticker first = HairScreen.hairStickers(hair).get(0);
        // Maps the sticker's own centre through its matrix; a style tap must put that point at the
        // StickerView's centre, within one pixel.
        float[] middle = {first.getWidth() / 2f, first.getHeight() / 2f};
        first.getMatrix().mapPoints(middle);
        assertArrayEquals(new float[]{stickers.getWidth() / 2f, stickers.getHeight() / 2f}, middle, 1);

        // Moves the first hair 30 right and 20 down, so the second style's matrix can be seen to
        // copy the moved place rather than start centred.
        first.getMatrix().postTranslate(30, 20);
        HairScreen.tapItem(styles, 1);
        List<Sticker> hairs = HairScreen.hairStickers(hair);
        // A new style leaves one hair sticker, a new object, not a second one beside the first.
        assertEquals(1, hairs.size());
        assertNotSame(first, hairs.get(0));
        assertArrayEquals(values(first.getMatrix()), values(hairs.get(0).getMatrix()), 0.001f);
    }

    @Test
    public void colourTapWithoutAStyleAsksForOneAndWithOneRecoloursTheHairInPlace() {
        HairActivity hair = HairScreen.open("woman");
        View colours = hair.findViewById(R.id.hair_color_gallery_view);
        // Tab 1 shows the colour gallery, which holds 11 items.
        HairScreen.tab(hair, 1);
        assertEquals(11, HairScreen.itemCount(colours));
        // With no hairstyle yet, a colour tap only shows a toast and adds no hair sticker.
        HairScreen.tapItem(colours, 1);
        assertEquals("请先选择发型", ShadowToast.getTextOfLatestToast());
        assertTrue(HairScreen.hairStickers(hair).isEmpty());

        HairScreen.tab(hair, 0);
        HairScreen.tapItem(hair.findViewById(R.id.hair_style_gallery_view), 0);
        Sticker plain = HairScreen.hairStickers(hair).get(0);
        // Shifts the hair off centre first, so the recoloured sticker must keep the moved matrix
        // and the sampled point lies on the moved hair.
        plain.getMatrix().postTranslate(-20, 10);
        float[] middle = {plain.getWidth() / 2f, plain.getHeight() / 2f};
        plain.getMatrix().mapPoints(middle);
        // Renders the sticker canvas and samples the pixel at the hair's moved centre before
        // colouring.
        int before = HairScreen.stickers(hair).createBitmap().getPixel((int) middle[0], (int) middle[1]);

        HairScreen.tab(hair, 1);
        HairScreen.tapItem(colours, 1);
        Sticker coloured = HairScreen.hairStickers(hair).get(0);
        assertNotSame(plain, coloured);
        assertArrayEquals(values(plain.getMatrix()), values(coloured.getMatrix()), 0.001f);
        int after = HairScreen.stickers(hair).createBitmap().getPixel((int) middle[0], (int) middle[1]);
        // colorArray1 is read as a 4×5 colour matrix, one row of five per output channel: channel
        // c = m[5c]·R + m[5c+1]·G + m[5c+2]·B + m[5c+3]·A + m[5c+4], clamped to 0..255. With
        // R=100, G=50, B=20, A=255 and a red row of 1,0,0,0,10 that gives 110.
        float[] m = Constants.HairColorFloats.colorArray1;
        int[] in = {Color.red(before), Color.green(before), Color.blue(before), Color.alpha(before)};
        int[] out = {Color.red(after), Color.green(after), Color.blue(after)};
        for (int c = 0; c < 3; c++) {
            float expected = m[c * 5] * in[0] + m[c * 5 + 1] * in[1] + m[c * 5 + 2] * in[2] + m[c * 5 + 3] * in[3] + m[c * 5 + 4];
            // A tolerance of 2 allows for rounding in the rendered pixel.
            assertEquals(Math.max(0, Math.min(255, expected)), out[c], 2);
        }

        // an accessory added last is the current sticker; the colour still goes to the hair in place
        Sticker accessory = new DrawableSticker(hair.getResources().getDrawable(R.drawable.icon_camera));
        // An accessory's type is the hashCode of its config's type string, the same value the
        // accessory gallery gives its stickers.
        accessory.setType(Constants.PasterType.getConfigs().get(1).type.hashCode());
        HairScreen.stickers(hair).addSticker(accessory, 1);
        HairScreen.tapItem(colours, 2);
        // The colour goes to the hair, which keeps its moved matrix, and the accessory stays on
        // the canvas.
        assertArrayEquals(values(plain.getMatrix()), values(HairScreen.hairStickers(hair).get(0).getMatrix()), 0.001f);
        assertTrue(HairScreen.stickers(hair).getStickers().contains(accessory));
    }

    @Test
    public void accessoryPagesFillWhenShownAndATapAddsOneStickerOfItsType() {
        HairActivity hair = HairScreen.open("woman");
        HairScreen.tab(hair, 2);
        ViewPager pager = (ViewPager) hair.findViewById(R.id.view_pager);
        List<Constants.PasterBean> configs = Constants.PasterType.getConfigs();
        // One pager page per accessory config, and each config's title appears somewhere in the
        // indicator.
        assertEquals(configs.size(), pager.getAdapter().getCount());
        for (Constants.PasterBean config : configs) {
            assertTrue(Screens.findText(hair.findViewById(R.id.indicator), config.title) != null);
        }
        List<View> pages = new ArrayList<>();
        // Collects the root view of each accessory page fragment; the first two found are taken as
        // pages 0 and 1.
        for (Fragment fragment : hair.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PasterGalleryFragment) {
                pages.add(fragment.getView());
            }
        }
        // Only a page that has been shown is filled: page 0 has two items and page 1 none until
        // the indicator selects it.
        assertEquals(2, HairScreen.itemCount(pages.get(0)));
        assertEquals(0, HairScreen.itemCount(pages.get(1)));
        Screens.clickText(hair.findViewById(R.id.indicator), configs.get(1).title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, HairScreen.itemCount(pages.get(1)));

        // a tap on the empty canvas folds the gallery, its knob opens it again
        View line = hair.findViewById(R.id.container_line_1);
        Screens.tap(HairScreen.stickers(hair), 2, 2);
        // The folded offset is the gallery height minus its top height, so only the top strip
        // stays in view; with 200 and 40 the line moves down 160.
        float folded = hair.getResources().getDimension(R.dimen.paster_gallary_height)
                - hair.getResources().getDimension(R.dimen.paster_gallary_top_height);
        assertEquals(folded, line.getTranslationY(), 0.5f);
        hair.findViewById(R.id.top).performClick();
        Screens.settle();
        assertEquals(0, line.getTranslationY(), 0.5f);

        // Stickers from this page carry the hashCode of the config's type string as their type.
        int type = configs.get(1).type.hashCode();
        HairScreen.tapItem(pages.get(1), 0);
        Screens.settle();
        Sticker first = HairScreen.stickers(hair).getStickers().get(0);
        assertEquals(type, first.getType());
        // A second item from the same page replaces the first accessory: still one sticker on the
        // canvas, but a new object.
        HairScreen.tapItem(pages.get(1), 1);
        Screens.settle();
        assertEquals(1, HairScreen.stickers(hair).getStickers().size());
        assertNotSame(first, HairScreen.stickers(hair).getStickers().get(0));

    }

    @Test
    public void filterTabListsEveryFilterAndATapAppliesItWithTheValueKeptForIt() {
        HairActivity hair = HairScreen.open("woman");
        // no GL here: without a compressed photo the tiles ask the GPU for no thumbnail
        BitmapStoreManager.getInstance().clearBitmap();
        // Tab 3 is the filter tab; it shows the GPU image container and one tile per filter in the
        // list.
        HairScreen.tab(hair, 3);
        View filters = hair.findViewById(R.id.filter_gallery_view);
        GPUImageFilterTools.FilterList list = GPUImageFilterTools.getFilterList();
        assertEquals(View.VISIBLE, hair.findViewById(R.id.gpu_image_container).getVisibility());
        assertEquals(list.filters.size(), HairScreen.itemCount(filters));

        HairScreen.tapItem(filters, 1);
        GPUImageView gpu = (GPUImageView) hair.findViewById(R.id.gpu_image);
        GPUImageFilterTools.FilterType type = list.filters.get(1);
        // The GPUImageView's filter is compared by class with a fresh filter made for the same
        // type.
        assertEquals(GPUImageFilterTools.createFilterForType(hair, type).getClass(), gpu.getFilter().getClass());
        View adjust = hair.findViewById(R.id.adjust_view);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        // The adjust view's first child is the SeekBar whose value is stored per filter.
        SeekBar bar = (SeekBar) ((ViewGroup) adjust).getChildAt(0);
        int before = bar.getProgress();
        // One DPAD-right key press steps the bar; the value stored for this filter, keyed by the
        // type's ordinal, must rise by 5.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Screens.settle();
        // The stored value is read back for this filter alone, keyed by the type's ordinal.
        assertEquals(before + 5, (int) FilterStoreManager.getInstance().getValueOrDefaultValue(type.ordinal()));

        // Selecting another filter and coming back restores the bar from the value stored for
        // filter 1, not from where the bar last stood.
        HairScreen.tapItem(filters, 2);
        assertEquals(list.filters.get(2).ordinal(), FilterStoreManager.getInstance().getSelectedFilterType().ordinal());
        HairScreen.tapItem(filters, 1);
        assertEquals(before + 5, bar.getProgress());
        // the original picture has nothing to adjust
        HairScreen.tapItem(filters, 0);
        assertEquals(View.GONE, adjust.getVisibility());
    }

    @Test
    public void tabsSwitchPanelsAndANewPhotoLeavesTheFilterTabForTheTabBefore() throws Exception {
        HairActivity hair = HairScreen.open("woman");
        // Cleared for the same reason as in the filter test, since this test also opens the filter
        // tab.
        BitmapStoreManager.getInstance().clearBitmap();
        int[] panels = {R.id.hair_style_gallery_view, R.id.hair_color_gallery_view,
                R.id.view_paster_gallery, R.id.filter_gallery_view};
        // Tab 4 hides all four gallery panels.
        HairScreen.tab(hair, 4);
        for (int panel : panels) {
            assertEquals(View.GONE, hair.findViewById(panel).getVisibility());
        }
        // A TabPerformClickEvent with index 1 on EventBus selects the colour tab as a click would.
        EventBus.getDefault().post(new TabPerformClickEvent(1));
        Screens.settle();
        assertEquals(View.VISIBLE, hair.findViewById(R.id.hair_color_gallery_view).getVisibility());

        HairScreen.tab(hair, 3);
        assertEquals(View.VISIBLE, hair.findViewById(R.id.filter_gallery_view).getVisibility());
        File picture = HairScreen.writePicture(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "new.png"), 90, 120, Color.GREEN);
        // Changing the photo while the filter tab is open goes back to the tab used before it,
        // colours here, and hides the filter panel and GPU container.
        HairScreen.choosePhotoFromAlbum(hair, picture);
        assertEquals(View.VISIBLE, hair.findViewById(R.id.hair_color_gallery_view).getVisibility());
        assertEquals(View.GONE, hair.findViewById(R.id.filter_gallery_view).getVisibility());
        assertEquals(View.GONE, hair.findViewById(R.id.gpu_image_container).getVisibility());
    }

    /**
     * Copies the matrix's nine values so two matrices can be compared with a tolerance.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }
}
