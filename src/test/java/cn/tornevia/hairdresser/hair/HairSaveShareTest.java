/*
 * Covers what follows editing on the hair screen: saving the canvas as a JPEG under the restore
 * path, the share overlay, the QQ, Qzone and Weibo hand-offs and their results, replacing the
 * photo from the album or camera, the fallback when external storage is missing, and the
 * expandable menu. Each screen test opens the hair screen through HairScreen, which grants
 * permissions and mounts storage first. The save helper polls the output folder because the file
 * appears only after posted work runs, and the share test reuses the saved file's path.
 */
package cn.tornevia.hairdresser.hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.Screens;
import cn.tornevia.hairdresser.camera.CameraActivity;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;
import cn.tornevia.hairdresser.util.FileUtil;
import cn.tornevia.hairdresser.util.SharedPreferencesUtil;
import cn.tornevia.image_multi_selector.MultiImageSelectorActivity;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Saving, sharing, changing the photo and the expandable menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairSaveShareTest {

    /** Taps save and returns the picture it wrote under the restore path. */
    private static File save(HairActivity hair) {
        // Saved pictures go into a hairdresser subfolder of the restore path kept in preferences.
        File folder = new File(SharedPreferencesUtil.getRestorePath(hair), "hairdresser");
        hair.findViewById(R.id.btn_save).performClick();
        // Saving finishes on later looper turns: settle up to ten times until a file appears, then
        // once more so the steps after the write have run.
        for (int i = 0; i < 10 && (folder.list() == null || folder.list().length == 0); i++) {
            Screens.settle();
        }
        Screens.settle();
        File[] saved = folder.listFiles();
        // Exactly one file is expected; the test that saves twice deletes the first picture in
        // between.
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        return saved[0];
    }

    @Test
    public void saveWritesTheJpegWithOrWithoutWatermarkAndOpensTheOverlayThatBackCloses() {
        HairActivity hair = HairScreen.open("woman");
        SharedPreferencesUtil.setAddWaterMask(hair, false);
        File file = save(hair);
        Bitmap plain = BitmapFactory.decodeFile(file.getPath());
        // The saved picture is as wide as the StickerView, so the canvas is saved at view size.
        assertEquals(HairScreen.stickers(hair).getWidth(), plain.getWidth());
        View preview = hair.findViewById(R.id.share_image_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The share panel has slid fully in, at translation 0.
        assertEquals(0, hair.findViewById(R.id.view_share).getTranslationY(), 0.5f);

        // Back closes the overlay and hides the preview.
        hair.onBackPressed();
        Screens.settle();
        assertEquals(View.GONE, preview.getVisibility());
        assertTrue(file.delete());

        SharedPreferencesUtil.setAddWaterMask(hair, true);
        Bitmap marked = BitmapFactory.decodeFile(save(hair).getPath());
        // 16 dp in pixels; the sample point lies 4 px inside that inset from the bottom-left
        // corner, which at density 1 is (20, height − 20).
        int inset = (int) (16 * hair.getResources().getDisplayMetrics().density);
        int x = inset + 4;
        int y = marked.getHeight() - inset - 4;
        // the mark is a light bar at the bottom left; elsewhere the picture is as before
        assertTrue(brightness(marked.getPixel(x, y)) > brightness(plain.getPixel(x, y)) + 10);
        // The top-right corner must match within 6 brightness levels, room for JPEG differences.
        assertEquals(brightness(plain.getPixel(marked.getWidth() - 4, 4)), brightness(marked.getPixel(marked.getWidth() - 4, 4)), 6);
    }

    @Test
    public void shareButtonsHandTheSavedPictureToQqQzoneAndWeiboAndShowTheirAnswers() {
        HairActivity hair = HairScreen.open("woman");
        File file = save(hair);

        // QQ share starts an activity for result with the QQ share request code and the saved
        // file's path as imageLocalUrl.
        hair.findViewById(R.id.btn_share_qq).performClick();
        ShadowActivity.IntentForResult qq = shadowOf(hair).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_QQ_SHARE, qq.requestCode);
        assertEquals(file.getPath(), qq.intent.getStringExtra("imageLocalUrl"));
        // RESULT_OK with an empty intent shows one toast text; the cancelled Qzone result below,
        // with no data, shows the other.
        shadowOf(hair).receiveResult(qq.intent, Activity.RESULT_OK, new Intent());
        Screens.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        hair.findViewById(R.id.btn_share_qzone).performClick();
        ShadowActivity.IntentForResult qzone = shadowOf(hair).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_QZONE_SHARE, qzone.requestCode);
        shadowOf(hair).receiveResult(qzone.intent, Activity.RESULT_CANCELED, null);
        Screens.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        hair.findViewById(R.id.btn_share_weibo).performClick();
        // Weibo share starts an activity aimed at the com.sina.weibo package; its answer is fed
        // back through onNewIntent with WbShareHandler.EXTRA_RESULT, not as an activity result.
        assertEquals("com.sina.weibo", shadowOf(hair).getNextStartedActivity().getPackage());
        // Reset so the toast read next can only come from this result.
        ShadowToast.reset();
        hair.onNewIntent(new Intent().putExtra(WbShareHandler.EXTRA_RESULT, WbShareHandler.RESULT_SUCCESS));
        Screens.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumAndCameraResultsChangeThePhoto() throws Exception {
        HairActivity hair = HairScreen.open("woman");
        File picture = HairScreen.writePicture(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "album.png"), 100, 60, Color.RED);
        HairScreen.choosePhotoFromAlbum(hair, picture);
        // The stored original now has the album picture's width, 100.
        assertEquals(100, BitmapStoreManager.getInstance().getOriginalPeopleBitmap().getWidth());

        Intent request = HairScreen.choosePhotoSource(hair, "相机");
        Activity camera = Screens.open(request);
        // The shutter finishes the camera with result code 40001 and the saved file's path in the
        // path extra.
        camera.findViewById(R.id.btn_shutter).performClick();
        assertEquals(40001, shadowOf(camera).getResultCode());
        Intent answer = shadowOf(camera).getResultIntent();
        File taken = new File(answer.getStringExtra("path"));
        assertTrue(taken.isFile());
        // the camera here delivers no pixels: the test puts a picture in the file it saved
        HairScreen.writePicture(taken, 60, 90, Color.BLUE);
        // The same request intent and code go back to the hair screen, which loads the 60-wide
        // picture.
        shadowOf(hair).receiveResult(request, 40001, answer);
        Screens.settle();
        assertEquals(60, BitmapStoreManager.getInstance().getOriginalPeopleBitmap().getWidth());
    }

    @Test
    public void aCancelledCameraLeavesNoFileAndAMissingPictureLeavesThePhoto() {
        HairActivity hair = HairScreen.open("woman");
        Bitmap photo = BitmapStoreManager.getInstance().getOriginalPeopleBitmap();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        Intent request = HairScreen.choosePhotoSource(hair, "相机");
        // Asking for the camera already creates one file in Pictures; a cancelled result removes
        // it, leaving the folder empty.
        assertEquals(1, pictures.list().length);
        shadowOf(hair).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(0, pictures.list().length);

        request = HairScreen.choosePhotoSource(hair, "图库");
        ArrayList<String> gone = new ArrayList<>(Collections.singletonList(new File(pictures, "gone.png").getPath()));
        // An album result naming a file that does not exist leaves the same photo object in place.
        shadowOf(hair).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", gone));
        Screens.settle();
        assertSame(photo, BitmapStoreManager.getInstance().getOriginalPeopleBitmap());
    }

    @Test
    public void withoutExternalStorageSavingGoesToTheAppsFilesAndStaysThere() {
        Context app = RuntimeEnvironment.getApplication();
        // With external storage unmounted, both a new file and the restore path fall back to the
        // app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File file = FileUtil.getNewFile(app, "hairdresser");
        assertEquals(app.getFilesDir(), file.getParentFile());
        assertEquals(app.getFilesDir().getPath(), SharedPreferencesUtil.getRestorePath(app));
    }

    @Test
    public void menuItemsOpenTheCameraTheAlbumAndShare() {
        HairActivity hair = HairScreen.open("woman");
        // Views 10001, 10002 and 10003 are the menu items: the first two start the camera and the
        // image selector, the third shows a toast with that exact text.
        hair.findViewById(10001).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(hair).getNextStartedActivity().getComponent().getClassName());
        hair.findViewById(10002).performClick();
        assertEquals(MultiImageSelectorActivity.class.getName(),
                shadowOf(hair).getNextStartedActivity().getComponent().getClassName());
        hair.findViewById(10003).performClick();
        assertTrue(ShadowToast.showedToast("分享"));
    }

    @Test
    public void menuTogglesOnOneAnimationListenerAndKeepsOneSetOfButtonsWhenResized() {
        HairActivity hair = HairScreen.open("woman");
        // View 1001 is the menu's toggle button, and its parent is the menu view.
        View button = hair.findViewById(1001);
        ViewGroup menu = (ViewGroup) button.getParent();
        // Three toggles in a row must leave a single update listener on the menu's animator, not
        // one added per toggle.
        for (int i = 0; i < 3; i++) {
            button.performClick();
            Screens.settle();
        }
        // Reads private fields by name: the menu's animator, then ValueAnimator's own update
        // listener list.
        ValueAnimator animator = ReflectionHelpers.getField(menu, "animator");
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(animator, "mUpdateListeners")).size());

        // A re-layout at a wider size must not add the buttons again, so the menu keeps four
        // children.
        menu.layout(menu.getLeft(), menu.getTop(), menu.getRight() + 10, menu.getBottom());
        assertEquals(4, menu.getChildCount());
    }

    /**
     * Mean of the red, green and blue channels, 0 to 255; alpha is ignored.
     */
    private static int brightness(int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }
}
