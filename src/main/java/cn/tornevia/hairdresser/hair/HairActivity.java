/*
 * Runs the hair try-on editor: a photo sits behind a StickerView, hair-style, hair-color and
 * accessory stickers are layered on it, and a GPUImageView applies filters to a flattened snapshot
 * of that stack. Most interaction arrives as EventBus events from the gallery, tab, filter and
 * share views; every subscriber runs on the main thread and branches on currTabState, which
 * decides what is visible, which view is captured on save and how far the control panel slides.
 * Saving renders on an io thread, optionally adds a watermark, writes a file and posts
 * ShareStartEvent, whose handler animates the share panel in; ShareFinishEvent or the back key
 * reverses it. Photos come from the camera screen or an image selector after runtime permission
 * checks, and the loaded bitmap is kept in BitmapStoreManager so face detection can place the
 * hair.
 */
package cn.tornevia.hairdresser.hair;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.camera.CameraActivity;
import cn.tornevia.hairdresser.hair.entity.BitmapAndFile;
import cn.tornevia.hairdresser.hair.event.ClickColoredBitmapEvent;
import cn.tornevia.hairdresser.hair.event.ClickHairStyleItemEvent;
import cn.tornevia.hairdresser.hair.event.ClickPasterGalleryItemEvent;
import cn.tornevia.hairdresser.hair.event.FilterSelectedEvent;
import cn.tornevia.hairdresser.hair.event.FilterValueChangedEvent;
import cn.tornevia.hairdresser.hair.event.MenuViewClickEvent;
import cn.tornevia.hairdresser.hair.event.PasterGalleryCloseEvent;
import cn.tornevia.hairdresser.hair.event.PasterGalleryOpenEvent;
import cn.tornevia.hairdresser.hair.event.PasterGalleryShrinkEvent;
import cn.tornevia.hairdresser.hair.event.ShareFinishEvent;
import cn.tornevia.hairdresser.hair.event.ShareStartEvent;
import cn.tornevia.hairdresser.hair.event.TabPerformClickEvent;
import cn.tornevia.hairdresser.hair.event.TabSelectedEvent;
import cn.tornevia.hairdresser.hair.gpu.GPUImageFilterTools;
import cn.tornevia.hairdresser.hair.util.BitmapStoreManager;
import cn.tornevia.hairdresser.hair.util.FilterStoreManager;
import cn.tornevia.hairdresser.hair.view.AdjustView;
import cn.tornevia.hairdresser.hair.view.DotView;
import cn.tornevia.hairdresser.hair.view.FilterGalleryView;
import cn.tornevia.hairdresser.hair.view.HairColorGalleryView;
import cn.tornevia.hairdresser.hair.view.HairStyleGalleryView;
import cn.tornevia.hairdresser.hair.view.PasterGalleryView;
import cn.tornevia.hairdresser.hair.view.ShareBottomView;
import cn.tornevia.hairdresser.hair.view.ShareTopView;
import cn.tornevia.hairdresser.hair.view.TabView;
import cn.tornevia.hairdresser.mddialog.MDDialog;
import cn.tornevia.hairdresser.share.ShareToPlatformFinishEvent;
import cn.tornevia.hairdresser.util.BitmapUtil;
import cn.tornevia.hairdresser.util.FileUtil;
import cn.tornevia.hairdresser.util.ResUtil;
import cn.tornevia.hairdresser.util.SharedPreferencesUtil;
import cn.tornevia.hairdresser.util.WindowUtil;
import cn.tornevia.image_multi_selector.MultiImageSelector;
import cn.tornevia.image_multi_selector.MultiImageSelectorActivity;
import cn.tornevia.image_multi_selector.utils.FileUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerType;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides the click listener, the activity is the Weibo share callback: results reach it through
 * onNewIntent, which hands the intent to mShareHandler.
 */
public class HairActivity extends AppCompatActivity implements View.OnClickListener, WbShareCallback {


    /**
     * Capacity passed to FaceDetector and the size of its result array, so at most one face is
     * looked for.
     */
    private static final int MAX_FACE_NUM = 1;

    /**
     * Permission request codes; onRequestPermissionsResult retries openAlbum for the read code and
     * openTakePhoto for the camera and write codes.
     */
    private static final int REQUEST_PERMISSION_STORAGE_READ_ACCESS = 4001;
    private static final int REQUEST_PERMISSION_STORAGE_WRITE_ACCESS = 4002;
    private static final int REQUEST_PERMISSION_CAMERA = 4003;
    /**
     * REQUEST_IMAGE is the code the image selector is started with, and onActivityResult reads the
     * chosen path back under it.
     */
    private static final int REQUEST_IMAGE = 3001;
    private static final int REQUEST_CAMERA = 3002;

    private static final int REQUEST_PERMISSION_FOR_STICKER = 4005;

    /**
     * Whether the share panel is on screen; onBackPressed reads it to close the panel instead of
     * leaving the activity.
     */
    enum ShareState {shown, hidden}

    /**
     * Which bottom panel is active, declared in tab order so the ordinal is the tab index; filter
     * mode draws through the GPU view instead of the sticker view.
     */
    enum TabState {hairStyle, hairColor, pasterRepo, filter, combine}

    /**
     * The adjuster is rebuilt whenever switchFilterTo installs a new filter, so the slider always
     * drives the filter currently set on gpu_image_view.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageFilter mFilter;
    private Sticker hairSticker;

    private ShareState shareState = ShareState.hidden;
    /**
     * prevTabState holds the tab that was active before the last switch, so toTab0IfInFilterMode
     * can return there when a new photo is loaded while filtering.
     */
    private TabState currTabState = TabState.hairStyle;
    private TabState prevTabState = TabState.hairStyle;

    /**
     * The share animator is kept so a second show or hide request can be ignored while one is
     * still running.
     */
    private ValueAnimator vaShare;
    /**
     * Created lazily on the first share start and passed to both the share view and the Tencent
     * result hook in onActivityResult.
     */
    private IUiListener iUiListener;

    /**
     * Read from the launching intent's "type" extra; it picks the sample photo and is passed to
     * the hair-style gallery.
     */
    private String type;
    private RelativeLayout main_container;
    private View container_line_1;
    private StickerView stickerView;
    private PasterGalleryView view_paster_gallery;
    private DotView dotview;
    private ImageView iv_choose_pic, btn_cancel, btn_save, photo_view;
    private TabView tab_view;
    private FrameLayout gpu_image_container;
    private GPUImageView gpu_image_view;
    private HairStyleGalleryView hair_style_gallery_view;
    private HairColorGalleryView hair_color_gallery_view;
    private AdjustView adjust_view;
    private FilterGalleryView filter_gallery_view;
    private ShareBottomView share_view_bottom;
    private ShareTopView share_view_top;
    private View v_control_panel;
    private View v_title;
    private ImageView share_image_view;

    /**
     * Last filter chosen in the filter gallery; its ordinal is the key under which slider values
     * are stored in FilterStoreManager.
     */
    private GPUImageFilterTools.FilterType currFilterType = GPUImageFilterTools.FilterType.NONE;
    private int currFilterValue;

    /**
     * Last result from the image selector, handed back to it as the origin on the next open.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Temporary file created before the camera screen is launched; onActivityResult either
     * replaces it with the returned path or deletes it when nothing was taken.
     */
    private File mTmpFile;
    private WbShareHandler mShareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so the subscriber methods are live before the views and tab are
        // initialised; onDestroy unregisters.
        EventBus.getDefault().register(this);

        WindowUtil.setFullScreen(this);
        setContentView(R.layout.activity_hair);
        // The order matters: dimensions and view references must exist before the sticker view,
        // tab and animations use them, and the share handler needs share_view_bottom from
        // initViews.
        initDimens();
        initType();
        initViews();
        initSticker();
        initTab();
        initCenterImage();
        checkPermissionForSticker();
        // Runs only after the first layout pass, so the stored photo size is unavailable to code
        // that reads it before that point.
        setPhotoViewSizeConfig();
        initWBShareHandler();

    }

    /**
     * Pixel heights read once from resources; the paster tab enlarges the panel by the difference
     * paster_gallary_height minus normal_gallery_height.
     */
    private float normal_control_panel_height;
    private float normal_gallery_height;
    private float paster_gallary_height;

    private void initDimens() {
        normal_control_panel_height = getResources().getDimension(R.dimen.normal_control_panel_height);
        normal_gallery_height = getResources().getDimension(R.dimen.normal_gallery_height);
        paster_gallary_height = getResources().getDimension(R.dimen.paster_gallary_height);
    }


    private void initType() {
        // May be null when the extra is missing; the string comparisons below are written
        // constant-first, so null simply matches none.
        type = this.getIntent().getStringExtra("type");
    }

    private void initViews() {
        dotview = (DotView) findViewById(R.id.dotview);
        v_title = findViewById(R.id.v_title);
        hair_color_gallery_view = (HairColorGalleryView) findViewById(R.id.hair_color_gallery_view);
        container_line_1 = findViewById(R.id.container_line_1);
        share_image_view = (ImageView) findViewById(R.id.share_image_view);
        main_container = (RelativeLayout) findViewById(R.id.main_container);
        share_view_bottom = (ShareBottomView) findViewById(R.id.view_share);
        share_view_top = (ShareTopView) findViewById(R.id.share_view_top);
        v_control_panel = findViewById(R.id.v_control_panel);
        iv_choose_pic = (ImageView) findViewById(R.id.iv_choose_pic);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        btn_save = (ImageView) findViewById(R.id.btn_save);
        view_paster_gallery = (PasterGalleryView) findViewById(R.id.view_paster_gallery);
        iv_choose_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        tab_view = (TabView) findViewById(R.id.tab_view);

        gpu_image_container = (FrameLayout) findViewById(R.id.gpu_image_container);
        gpu_image_view = (GPUImageView) findViewById(R.id.gpu_image);
        hair_style_gallery_view = (HairStyleGalleryView) findViewById(R.id.hair_style_gallery_view);
        filter_gallery_view = (FilterGalleryView) findViewById(R.id.filter_gallery_view);
        adjust_view = (AdjustView) findViewById(R.id.adjust_view);
        photo_view = (ImageView) findViewById(R.id.photo_view);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    private void initTab() {
        tab_view.selectIndex(0);
    }

    private void initCenterImage() {
        // For a type other than woman, man or baby the resource id stays 0.
        int res = 0;
        if ("woman".equals(type)) {
            res = R.drawable.sample_woman;
        } else if ("man".equals(type)) {
            res = R.drawable.sample_man;
        } else if ("baby".equals(type)) {
            res = R.drawable.sample_baby;
        }
        // Glide loads asynchronously; only when the bitmap is ready is it stored as the original
        // photo, shown and sent for thumbnail compression at filter_item_size.
        Glide
                .with(this)
                .load(res)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapStoreManager.getInstance().setOriginalPeopleBitmap(resource);
                        photo_view.setImageBitmap(resource);
                        photo_view.setVisibility(View.VISIBLE);
                        BitmapUtil.compressBitmapAndBroadcast(HairActivity.this, resource, R.dimen.filter_item_size);
                    }
                });
    }

    private void initSticker() {
        // Three corner icons are attached to every sticker: delete at the top left, zoom at the
        // bottom right and horizontal flip at the top right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_close_white_18dp_1),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp_1),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp_1),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        // Constrained mode is set on the sticker view together with unlocked editing, so stickers
        // can be moved and scaled by touch.
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Tapping a sticker toggles its corner icons on and off.
                stickerView.setShowIcons(!stickerView.getShowIcons());
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }

            // A tap on empty canvas hides any shown icons and asks the accessory gallery to shrink
            // via PasterGalleryShrinkEvent.
            @Override
            public void onStickerViewClicked() {
                boolean isShowIcons = stickerView.getShowIcons();
                if (isShowIcons) {
                    stickerView.setShowIcons(!isShowIcons);
                }
                EventBus.getDefault().post(new PasterGalleryShrinkEvent());
            }

        });

    }

    private void checkPermissionForSticker() {
        // Runs when either storage permission is missing, but only the write permission is
        // requested under REQUEST_PERMISSION_FOR_STICKER.
        if ((ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_FOR_STICKER);
        }
    }

    /**
     * Keeps the current filter when the new one has the same class, so reselecting the same type
     * leaves its adjuster untouched; the slider is shown only if the new adjuster reports it can
     * adjust.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpu_image_view.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            adjust_view.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    private void initGpuImageView() {
        // Filtering works on a snapshot: the sticker stack is flattened into one bitmap when the
        // filter tab opens, and later sticker edits do not reach the GPU view until the tab is
        // entered again.
        gpu_image_view.setImage(stickerView.createBitmap());
        gpu_image_container.setVisibility(View.VISIBLE);
    }

    private void stickerSave() {
        // Rendering and file writing happen on an io thread (subscribeOn) and the result is
        // delivered on the main thread (observeOn) so the share animation can touch views.
        Observable
                .create(new Observable.OnSubscribe<BitmapAndFile>() {
                    @Override
                    public void call(Subscriber<? super BitmapAndFile> subscriber) {
                        try {
                            Bitmap bitmap = null;
                            // In filter mode the filtered GPU output is captured; every other tab
                            // saves the flattened sticker view.
                            switch (currTabState) {
                                case filter:
                                    bitmap = gpu_image_view.capture();
                                    break;
                                case hairStyle:
                                case pasterRepo:
                                case hairColor:
                                case combine:
                                    bitmap = stickerView.createBitmap();
                                    break;
                            }
                            // The file is created before rendering so it can travel with the
                            // bitmap in BitmapAndFile.
                            File file = FileUtil.getNewFile(HairActivity.this, "hairdresser");
                            boolean addWaterMask = SharedPreferencesUtil.getAddWaterMask(HairActivity.this);
                            // With the watermark preference on, the watermark image is drawn onto
                            // the bitmap with 16 and 16 as the offsets to BitmapUtil, so the share
                            // preview and the saved file both carry it.
                            if (addWaterMask) {
                                Bitmap waterMaskBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.icon_water_mask);
                                bitmap = BitmapUtil.createWaterMaskLeftBottom(HairActivity.this,
                                        bitmap, waterMaskBitmap, 16, 16);
                            }
                            // The pair is emitted before the file is written, so the share panel
                            // starts animating on the main thread while saveBitmap still runs on
                            // the io thread.
                            subscriber.onNext(new BitmapAndFile(bitmap, file));
                            if (bitmap != null) {
                                saveBitmap(file, bitmap);
                            }
                            Log.d("devlog", "stickerSave ok");
                            Log.d("devlog", "save pic success");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("devlog", "save pic fail e : " + e.getMessage());
                        }
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BitmapAndFile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BitmapAndFile bitmapAndFile) {
                        showShare(bitmapAndFile);
                    }
                });
    }

    /**
     * Delegates writing to FileUtil with the base context.
     */
    private void saveBitmap(File file, Bitmap bitmap) {
        FileUtil.saveBitmapFile(getBaseContext(), bitmap, file);
    }


    /**
     * Opening the share panel goes through EventBus, so the same ShareStartEvent handler serves
     * every caller.
     */
    private void showShare(BitmapAndFile bitmapAndFile) {
        EventBus.getDefault().post(new ShareStartEvent(bitmapAndFile));
    }

    /**
     * Removes every sticker of the given type; callers use it so each type has at most one sticker
     * on the canvas.
     */
    public void removeTypeSticker(int type) {
        stickerView.removeTypeSticker(type);
    }

    private void showImage(String pathPhoto) {
        // An empty path, as onActivityResult passes when the selector returns nothing, or a
        // missing file leaves the current photo in place.
        if (TextUtils.isEmpty(pathPhoto)) {
            return;
        }
        File file = new File(pathPhoto);
        if (!file.exists()) {
            return;
        }
        // The tab switch is requested before the load starts, so the GPU snapshot of the old photo
        // is hidden once the new one appears.
        toTab0IfInFilterMode();
        Glide
                .with(this)
                .load(pathPhoto)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Replacing the stored original also changes the bitmap that the next face
                        // detection runs on.
                        BitmapStoreManager.getInstance().setOriginalPeopleBitmap(resource);
                        photo_view.setImageBitmap(resource);
                        photo_view.setVisibility(View.VISIBLE);
                        BitmapUtil.compressBitmapAndBroadcast(HairActivity.this, resource, R.dimen.filter_item_size);
                    }
                });

    }

    private void toTab0IfInFilterMode() {
        // Leaving filter mode returns to the tab used before it, or to tab 0 when the previous
        // state was filter as well, for example right after reselection.
        if (currTabState == TabState.filter) {
            if (prevTabState != TabState.filter) {
                EventBus.getDefault().post(new TabPerformClickEvent(prevTabState.ordinal()));
            } else {
                EventBus.getDefault().post(new TabPerformClickEvent(0));
            }
        }
    }

    /**
     * Returns the first detected face, or null when none is found; the detector is sized to the
     * bitmap's own pixel dimensions, not the view's.
     */
    private FaceDetector.Face faceDetect(Bitmap originalPeopleBitmap) {
        FaceDetector faceDetector = new FaceDetector(originalPeopleBitmap.getWidth(),
                originalPeopleBitmap.getHeight(), MAX_FACE_NUM);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_NUM];
        int realFaceNum = faceDetector.findFaces(originalPeopleBitmap, faces);
        FaceDetector.Face face = null;
        if (realFaceNum > 0) {
            face = faces[0];
        }
        return face;
    }

    /**
     * 用户点击清单上的某一项假发样式
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickHairStyleItemEvent event) {
        // 1. 移除掉原来的假发----上一次假发的Stick 和  变换
        // 2. 加载人脸识别的图片
        // 3. 人脸识别
        // 4. 识别出来之后 找到正中间的点, 转 换,  然后添加假发
        // 5. 将假发 存入到  BitmapStoreManager 的
        List<Sticker> list = stickerView.getStickers();
        // The placement of the existing hair is copied before it is removed, so a new style
        // replaces the old one in the position and scale the user already adjusted.
        Matrix oldStickerMatrix = null;
        if (list != null) {
            for (Sticker oSticker : list) {
                if (oSticker.getType() == StickerType.hairType) {
                    // With several hair stickers present, the last one in the list supplies the
                    // matrix.
                    oldStickerMatrix = new Matrix(oSticker.getMatrix());
                }
            }
        }
        removeTypeSticker(StickerType.hairType);

        Bitmap originalPeopleBitmap = BitmapStoreManager.getInstance().getOriginalPeopleBitmap();
        FaceDetector.Face face = faceDetect(originalPeopleBitmap);

        String name = event.picName;
        // The resource is looked up by the name carried in the event rather than by id.
        int resId = ResUtil.getResourceIntByName(this, getResources(), name);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // Without a detected face and without earlier hair, the sticker is added with the plain
        // argument 1 instead of a face-based position.
        if (face == null) {
            Sticker hairSticker = new DrawableSticker(drawable);
            hairSticker.setType(StickerType.hairType);
            if (oldStickerMatrix != null) {
                stickerView.addSticker(hairSticker, oldStickerMatrix);
            } else {
                stickerView.addSticker(hairSticker, 1);
            }
        } else {
            // An earlier hair matrix takes priority over face detection, so the face result is
            // only used for the first hair sticker.
            if (oldStickerMatrix != null) {
                Sticker hairSticker = new DrawableSticker(drawable);
                hairSticker.setType(StickerType.hairType);
                stickerView.addSticker(hairSticker, oldStickerMatrix);
            } else {
                // The face midpoint is in bitmap pixels; it is mapped to view coordinates and the
                // eye distance is scaled by the same factor so the hair is sized to the face as
                // drawn on screen.
                PointF input = new PointF();
                face.getMidPoint(input);
                PointF output = new PointF();
                float coefficient = transBitmapPointToImageViewPoint(input, output);
                // For example, an eye distance of 120 bitmap pixels with a coefficient of 0.5
                // gives 60 view pixels.
                float eyesDistance = face.eyesDistance() * coefficient;
                Sticker hairSticker = new DrawableSticker(drawable);
                hairSticker.setType(StickerType.hairType);
                stickerView.addSticker(hairSticker, output, eyesDistance);
            }
        }
        //判断Drawable
        if (drawable instanceof BitmapDrawable) {
            // Only bitmap-backed drawables are stored as the original hair bitmap; other drawable
            // types leave the previous stored value in place.
            BitmapStoreManager.getInstance().setOriginalHairBitmap(BitmapUtil.drawableToBitmap(drawable));
        }
    }

    //返回的是  原始的比例系数
    private float transBitmapPointToImageViewPoint(PointF input, PointF output) {
        // Uses the drawable's intrinsic size as the bitmap size and the view size saved by
        // setPhotoViewSizeConfig.
        Drawable drawable = photo_view.getDrawable();
        // Stays -1, with output left unchanged, when the photo view holds no BitmapDrawable.
        float coefficient = -1;
        if (drawable instanceof BitmapDrawable) {
            int iW = drawable.getIntrinsicWidth();
            int iH = drawable.getIntrinsicHeight();
            int w = SharedPreferencesUtil.getPhotoViewWidth(this);
            int h = SharedPreferencesUtil.getPhotoViewHeight(this);
            coefficient = transBitmapPointToImageViewPointByDetail(input, output, iW, iH, w, h);
        }
        return coefficient;
    }

    /**
     * Maps a bitmap point onto a view whose image fills the view and crops the overflow, keeping
     * it centred; returns the bitmap-to-view scale.
     */
    private float transBitmapPointToImageViewPointByDetail(PointF input, PointF output, float imageW, float imageH, float viewW, float viewH) {
        float coefficient;
        // Comparing cross products avoids division: viewH*imageW > imageH*viewW means the image is
        // relatively wider than the view.
        if (viewH * imageW > imageH * viewW) {//Bitmap 宽高比 较大
            // 以 imageH 为准, 上下填满, 左右多余
            coefficient = viewH / imageH;
            // Example: image 2000x1000 in view 500x800 gives coefficient 0.8 and xPadding
            // (1600-500)/2 = 550, so bitmap point (1000,500) maps to (250,400).
            float xPadding = (coefficient * imageW - viewW) / 2;
            output.x = input.x * coefficient - xPadding;
            output.y = input.y * coefficient;
        } else {//Bitmap 宽高比 较小
            // 以 imageW 为准, 左右填满, 上下多余
            coefficient = viewW / imageW;
            // Example: image 1000x2000 in view 500x800 gives coefficient 0.5 and yPadding
            // (1000-800)/2 = 100, so bitmap point (400,600) maps to (200,200).
            float yPadding = (coefficient * imageH - viewH) / 2;
            output.x = input.x * coefficient;
            output.y = input.y * coefficient - yPadding;
        }
        // Marks the mapped point on the overlay dot view.
        dotview.drawDot(output.x, output.y);
        return coefficient;
    }


    /**
     * 配置一下 photo_view 的 view.width 和 view.height 在 windows的第一次布局完成之后
     */
    private void setPhotoViewSizeConfig() {
        // Posting to the decor view delays the read until after the first layout, when photo_view
        // has a real width and height; reading earlier would store 0.
        getWindow()
                .getDecorView()
                .post(new Runnable() {
                    @Override
                    public void run() {

                        // These values are kept in SharedPreferences and later read by
                        // transBitmapPointToImageViewPoint for the face-to-view mapping.
                        int viewW = photo_view.getWidth();
                        int viewH = photo_view.getHeight();
                        SharedPreferencesUtil.setPhotoViewWidth(HairActivity.this, viewW);
                        SharedPreferencesUtil.setPhotoViewHeight(HairActivity.this, viewH);
                    }
                });
    }


    private void addColoredHairSticker(Bitmap coloredBitmap) {

        //1. 当前是否选中了某个假发
        // The hair sticker is looked up, since the current sticker may be an accessory.
        Sticker currentSticker = null;
        // Scans every sticker so that an accessory selected on top of the hair is never the one
        // replaced.
        for (Sticker sticker : stickerView.getStickers()) {
            if (sticker.getType() == StickerType.hairType) {
                currentSticker = sticker;
            }
        }
        // Without a hair sticker there is nothing to recolor, so the user is asked to pick a
        // style first.
        if (currentSticker == null) {
            Toast.makeText(this, "请先选择发型", Toast.LENGTH_SHORT).show();
        } else {
            // The hair sticker's matrix is captured before removal so the colored hair takes
            // the exact same placement.
            Matrix oldStickerMatrix = currentSticker.getMatrix();
            removeTypeSticker(StickerType.hairType);

            Drawable drawable = new BitmapDrawable(getResources(), coloredBitmap);

            Sticker hairSticker = new DrawableSticker(drawable);
            hairSticker.setType(StickerType.hairType);
            // The recoloured bitmap replaces the hair sticker as a new sticker of the same type at
            // the old matrix.
            stickerView.addSticker(hairSticker, oldStickerMatrix);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterSelectedEvent event) {
        // The type and value arrive together; the value is applied after switchFilterTo has
        // rebuilt the adjuster for the new filter.
        currFilterType = event.filterType;
        currFilterValue = event.filterValue;
        // A fresh filter instance is built on each selection, but switchFilterTo keeps the current
        // one when the class is unchanged.
        final GPUImageFilter filter = GPUImageFilterTools.createFilterForType(this, currFilterType);
        switchFilterTo(filter);
        adjustFilterValue(currFilterValue);
        // The GPU view is asked to redraw after both the filter and its parameter have been
        // updated.
        gpu_image_view.requestRender();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasterGalleryCloseEvent event) {
        // Gallery open and close animations apply only while the accessory tab is active.
        if (currTabState != TabState.pasterRepo) {
            return;
        }
        // Closing slides container_line_1 down by the full gallery height minus its top strip,
        // leaving just that strip visible.
        final float stopTransY = getResources().getDimension(R.dimen.paster_gallary_height) -
                getResources().getDimension(R.dimen.paster_gallary_top_height);
        final float startTransY = 0;

        // Animates over a 0 to 1 fraction for 260 ms and interpolates translationY linearly
        // between start and stop.
        vaGallery = ValueAnimator.ofFloat(0, 1);
        vaGallery.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                container_line_1.setTranslationY((stopTransY - startTransY) * f + startTransY);
            }
        });
        vaGallery.setDuration(260L);
        vaGallery.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasterGalleryOpenEvent event) {
        if (currTabState != TabState.pasterRepo) {
            return;
        }
        // Opening is the reverse of closing: from the collapsed offset back to 0.
        final float startTransY = getResources().getDimension(R.dimen.paster_gallary_height) -
                getResources().getDimension(R.dimen.paster_gallary_top_height);
        final float stopTransY = 0;
        vaGallery = ValueAnimator.ofFloat(0, 1);
        vaGallery.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                container_line_1.setTranslationY((stopTransY - startTransY) * f + startTransY);
            }
        });
        vaGallery.setDuration(260L);
        vaGallery.start();
    }

    /**
     * Shared by the open and close handlers; a new animator replaces the reference each time.
     */
    private ValueAnimator vaGallery;

    /**
     * Sets the slider position as well, so the control matches the value restored for the selected
     * filter.
     */
    private void adjustFilterValue(int progress) {
        adjust_view.setSeekProgress(progress);
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuViewClickEvent event) {
        // Menu items: 0 opens the camera screen, 1 the album and 2 the share placeholder.
        switch (event.type) {
            case 0:
                openTakePhoto();
                break;
            case 1:
                openAlbum();
                break;
            case 2:
                openShare();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterValueChangedEvent event) {
        currFilterValue = event.filterValue;
        // Each filter type keeps its own last value in FilterStoreManager, keyed by the FilterType
        // ordinal.
        FilterStoreManager.getInstance().put(currFilterType.ordinal(), currFilterValue);
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(event.filterValue);
        }
        gpu_image_view.requestRender();
    }

    /**
     * Loads the chosen accessory image off the main thread because FutureTarget.get blocks until
     * Glide finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ClickPasterGalleryItemEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.bean.imagePath)) {
            return;
        }
        // A plain thread is started per click; overlapping clicks can finish in any order, and
        // each adds its sticker when done.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    FutureTarget<Bitmap> target =
                            Glide.with(HairActivity.this)
                                    .load(event.bean.imagePath)
                                    .asBitmap()
                                    .centerCrop()
                                    .into(500, 500);

                    // The image is centre-cropped to 500 by 500 before becoming a sticker; a
                    // failed load is only logged and no sticker is added.
                    final Bitmap bitmap = target.get();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stickers are added on the UI thread, and the existing sticker of the
                            // same pasterType is removed first so each accessory type appears
                            // once.
                            removeTypeSticker(event.bean.pasterType);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            Sticker sticker = new DrawableSticker(drawable);
                            sticker.setType(event.bean.pasterType);
                            stickerView.addSticker(sticker, 1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectedEvent event) {
        // Reselecting the tab reported as previously selected is ignored, so galleries are not
        // reinitialised and prevTabState keeps its value.
        if (tab_view.getPrevSelectedIndex() == event.index) {
            return;
        }
        // Recorded before currTabState changes so toTab0IfInFilterMode can return here.
        prevTabState = currTabState;
        // Tab indices map as 0 hair style, 1 hair color, 2 paster, 3 filter, 4 combine, the
        // declaration order of TabState.
        switch (event.index) {
            case 0:
                // Clears any offset left by the accessory gallery's collapse animation.
                resetContainerLine1();
                hair_style_gallery_view.init(type);
                hair_style_gallery_view.setVisibility(View.VISIBLE);
                hideFilterModule();
                hidePasterModule();
                hideHairColorModule();
                currTabState = TabState.hairStyle;

                break;
            case 1:
                resetContainerLine1();
                hair_color_gallery_view.init();
                hair_color_gallery_view.setVisibility(View.VISIBLE);
                hideHairStyleModule();
                hideFilterModule();
                hidePasterModule();
                currTabState = TabState.hairColor;
                break;
            case 2: {
                resetContainerLine1();
                // The accessory tab makes the control panel and container_line_1 taller by the
                // extra gallery height; hidePasterModule restores both.
                view_paster_gallery.resetState();
                hideHairStyleModule();
                hideFilterModule();
                hideHairColorModule();
                RelativeLayout.LayoutParams controlPanelLP =
                        (RelativeLayout.LayoutParams) v_control_panel.getLayoutParams();
                // Example: panel 200, gallery 120 and paster gallery 180 give a panel height of
                // 200 + (180 - 120) = 260.
                controlPanelLP.height = (int) (normal_control_panel_height + (paster_gallary_height -
                        normal_gallery_height));
                v_control_panel.setLayoutParams(controlPanelLP);
                RelativeLayout.LayoutParams container_line_1LP = (RelativeLayout.LayoutParams) container_line_1
                        .getLayoutParams();
                container_line_1LP.height = (int) paster_gallary_height;
                container_line_1.setLayoutParams(container_line_1LP);
                view_paster_gallery.setVisibility(View.VISIBLE);

                view_paster_gallery.init();
                currTabState = TabState.pasterRepo;
            }
            break;
            case 3:
                resetContainerLine1();
                filter_gallery_view.init();
                filter_gallery_view.setVisibility(View.VISIBLE);
                hideHairStyleModule();
                hidePasterModule();
                hideHairColorModule();

                // Entering the filter tab snapshots the sticker view into the GPU view and makes
                // its container visible over the canvas.
                initGpuImageView();

                currTabState = TabState.filter;
                break;
            // The combine tab hides every gallery and, unlike the others, leaves
            // container_line_1's translation as it was.
            case 4:
                hideHairStyleModule();
                hideFilterModule();
                hidePasterModule();
                hideHairColorModule();
                currTabState = TabState.combine;
                break;

        }
    }

    private void resetContainerLine1() {
        container_line_1.setTranslationY(0);
    }


    private void hideHairStyleModule() {
        hair_style_gallery_view.setVisibility(View.GONE);
    }

    /**
     * Hiding the filter module also hides the GPU container, so the live sticker view is visible
     * again.
     */
    private void hideFilterModule() {
        filter_gallery_view.setVisibility(View.GONE);
        adjust_view.setVisibility(View.GONE);

        gpu_image_container.setVisibility(View.GONE);
    }

    /**
     * Restores the normal panel and gallery heights that the accessory tab enlarged, then hides
     * the accessory gallery.
     */
    private void hidePasterModule() {
        RelativeLayout.LayoutParams controlPanelLP =
                (RelativeLayout.LayoutParams) v_control_panel.getLayoutParams();
        controlPanelLP.height = (int) normal_control_panel_height;
        v_control_panel.setLayoutParams(controlPanelLP);
        RelativeLayout.LayoutParams container_line_1LP = (RelativeLayout.LayoutParams) container_line_1.getLayoutParams();
        container_line_1LP.height = (int) normal_gallery_height;
        container_line_1.setLayoutParams(container_line_1LP);

        view_paster_gallery.setVisibility(View.GONE);
    }

    private void hideHairColorModule() {
        hair_color_gallery_view.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareStartEvent event) {
        // A request is dropped while a show or hide animation is running, so two animators never
        // drive the same views.
        if (vaShare != null && vaShare.isRunning()) {
            return;
        }
        shareState = ShareState.shown;
        // The saved bitmap is shown in a separate image view; in filter mode the GPU container is
        // made invisible so the preview is not covered.
        share_image_view.setImageBitmap(event.bitmapAndFile.bitmap);

        if (currTabState == TabState.filter) {
            gpu_image_container.setVisibility(View.INVISIBLE);
        }
        share_image_view.setVisibility(View.VISIBLE);

        share_view_bottom.setBitmapAndFile(event.bitmapAndFile);

        // The QQ listener is built on first use and then reused for later shares.
        if (iUiListener == null) {
            inflateIUIListener();
        }

        share_view_bottom.setUiListener(iUiListener);
        final float startTransYBottom = getResources().getDimension(R.dimen.share_view_bottom_height);
        final float stopTransYBottom = 0;
        float stopTransYBottomB = 0;
        // The control panel slides down by its own height, which in the accessory tab includes the
        // extra gallery height set when that tab opened.
        if (currTabState == TabState.pasterRepo) {
            stopTransYBottomB = normal_control_panel_height +
                    (paster_gallary_height - normal_gallery_height);
        } else {
            stopTransYBottomB = normal_control_panel_height;
        }
        final float startTransYTop = getResources().getDimension(R.dimen.share_view_height_top_neg);
        final float stopTransYTop = 0;

        // One 0 to 1 fraction drives every view: the share views slide and fade in, the control
        // panel slides out and fades, and the canvas shrinks.
        vaShare = ValueAnimator.ofFloat(0, 1);
        final float stopTransYControlPanel = stopTransYBottomB;

        vaShare.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                share_view_bottom.setAlpha(f);
                share_view_bottom.setTranslationY((stopTransYBottom - startTransYBottom) * f + startTransYBottom);
                share_view_top.setTranslationY((stopTransYTop - startTransYTop) * f + startTransYTop);
                // the title slides out while the top share bar slides in
                v_title.setTranslationY((startTransYTop - stopTransYTop) * f + stopTransYTop);

                // Example: with a panel height of 200 the panel is 100 pixels down and half
                // transparent at fraction 0.5.
                v_control_panel.setTranslationY(stopTransYControlPanel * f);
                v_control_panel.setAlpha(1 - f);

                // The scale goes linearly from 1 to 0.86; at fraction 0.5 it is 1 - 0.5 * 0.14 =
                // 0.93.
                main_container.setScaleX(f * (0.86F - 1) + 1);
                main_container.setScaleY(f * (0.86F - 1) + 1);
            }
        });
        vaShare.setDuration(420L);
        vaShare.start();

    }


    /**
     * A null event is ignored; otherwise the coloured bitmap replaces the current hair sticker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickColoredBitmapEvent event) {
        if (event == null) {
            return;
        }
        Bitmap coloredBitmap = event.bitmap;  //将得到的颜色直接给现有的假发添加上去就好了
        addColoredHairSticker(coloredBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareFinishEvent event) {
        // Ignored while an animation runs, matching the guard on ShareStartEvent.
        if (vaShare != null && vaShare.isRunning()) {
            return;
        }
        shareState = ShareState.hidden;
        final float stopTransYBottom = getResources().getDimension(R.dimen.share_view_bottom_height);
        final float startTransYBottom = 0;

        final float stopTransYTop = getResources().getDimension(R.dimen.share_view_height_top_neg);
        final float startTransYTop = 0;
        // The panel starts from where ShareStartEvent left it, so the accessory tab again uses the
        // enlarged height.
        float startTransYBottomB = 0;
        if (currTabState == TabState.pasterRepo) {
            startTransYBottomB = normal_control_panel_height +
                    (paster_gallary_height - normal_gallery_height);
        } else {
            startTransYBottomB = normal_control_panel_height;
        }
        final float startTransYControlPanel = startTransYBottomB;
        final float stopTransYControlPanel = 0;
        vaShare = ValueAnimator.ofFloat(0, 1);
        vaShare.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                share_view_bottom.setAlpha(1 - f);
                share_view_bottom.setTranslationY((stopTransYBottom - startTransYBottom) * f + startTransYBottom);
                share_view_top.setTranslationY((stopTransYTop - startTransYTop) * f + startTransYTop);
                // the title slides back in while the top share bar slides out
                v_title.setTranslationY((startTransYTop - stopTransYTop) * f + stopTransYTop);

                // The canvas scale runs back from 0.86 to 1 as the fraction goes from 0 to 1.
                main_container.setScaleX((1 - f) * (0.86F - 1) + 1);
                main_container.setScaleY((1 - f) * (0.86F - 1) + 1);
                v_control_panel.setTranslationY((stopTransYControlPanel - startTransYControlPanel) * f + startTransYControlPanel);

                v_control_panel.setAlpha(f);


            }
        });
        // Cleanup waits for the end of the animation so the preview stays visible while it slides
        // away.
        vaShare.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The GPU container is shown again only in filter mode, undoing the INVISIBLE set
                // when sharing started.
                if (currTabState == TabState.filter) {
                    gpu_image_container.setVisibility(View.VISIBLE);
                }
                // Dropping the preview bitmap from the view before hiding it.
                share_image_view.setImageDrawable(null);
                share_image_view.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vaShare.setDuration(420L);
        vaShare.start();
    }

    /**
     * Cancel finishes the activity, save renders and opens sharing, and the photo button offers
     * camera or album.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                stickerSave();
                break;
            case R.id.iv_choose_pic:
                choosePic();
                break;
        }
    }


    /**
     * Item 0 opens the camera screen and item 1 the album, the same indices as MenuViewClickEvent.
     */
    private void choosePic() {
        String[] menuArray = {"相机", "图库"};
        MDDialog mdDialog = new MDDialog.Builder(HairActivity.this)
                .setMessages(menuArray)
                .setTitle("")
                .setOnItemClickListener(new MDDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int index) {
                        switch (index) {
                            case 0:
                                openTakePhoto();
                                break;
                            case 1:
                                openAlbum();
                                break;
                        }
                    }
                })
                .setBackgroundCornerRadius(1)
                .setWidthMaxDp(280)
                .setShowTitle(false)
                .setShowButtons(false)
                .create();
        mdDialog.show();
    }


    /**
     * Unregisters from EventBus, pairing the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When a request is granted, the action that asked for it is retried.
        if (requestCode == REQUEST_PERMISSION_STORAGE_READ_ACCESS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            }
        }

        // openTakePhoto checks the camera permission first and then write storage, so granting the
        // camera can lead straight to a second request for storage.
        if (requestCode == REQUEST_PERMISSION_CAMERA ||
                requestCode == REQUEST_PERMISSION_STORAGE_WRITE_ACCESS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openTakePhoto();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected path is used; an empty selection gives an empty path, which
        // showImage ignores.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                String pathPhoto = "";
                if (mSelectPath != null && mSelectPath.size() != 0) {
                    pathPhoto = mSelectPath.get(0);
                }
                showImage(pathPhoto);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // On success the temporary file is shown; otherwise it is deleted, and the reference
            // is cleared only if the delete succeeds.
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    showImage(mTmpFile.getAbsolutePath());
                }
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == 40000) {
            // result from CameraActivity
            if (resultCode == 40001) {
                // A result code of 40001 from the camera screen carries the photo path in the
                // "path" extra.
                String path = data.getStringExtra("path");
                if (path == null) {
                    Toast.makeText(HairActivity.this, "photo path error", Toast.LENGTH_SHORT).show();
                } else {
                    // The path returned by the camera screen replaces the temporary file created
                    // before launch, which stays empty and is deleted.
                    if (mTmpFile != null) {
                        mTmpFile.delete();
                    }
                    // The temporary file now refers to the returned photo, so a later cancelled
                    // capture deletes this one.
                    mTmpFile = new File(path);
                    if (mTmpFile != null) {
                        showImage(mTmpFile.getAbsolutePath());
                    }
                }
            } else {
                // Any other result code counts as cancelled and the temporary file is removed.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else {
            // Any other request code is passed to the Tencent SDK so the QQ share result reaches
            // iUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }


    /**
     * 申请权限
     *
     * @param permission
     * @param rationale
     * @param requestCode
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the dialog comes first and the request
        // is made only on OK; cancel leaves the permission ungranted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(HairActivity.this,
                                    new String[]{permission},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 打开拍摄页面
     */
    private void openTakePhoto() {
        // Camera permission is checked before write storage; each missing one is requested
        // separately and its result retries this method.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA, getString(R.string
                            .mis_permission_camera),
                    REQUEST_PERMISSION_CAMERA);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string
                                .mis_permission_rationale_write_storage),
                        REQUEST_PERMISSION_STORAGE_WRITE_ACCESS);
            } else {
                try {
                    // A failure to create the file leaves mTmpFile null or missing, which leads to
                    // the error toast below.
                    mTmpFile = FileUtils.createTmpFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mTmpFile != null && mTmpFile.exists()) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    // The camera screen is started with request code 40000, which onActivityResult
                    // handles separately.
                    startActivityForResult(intent, 40000);
                } else {
                    Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 打开图库
     */
    private void openAlbum() {
        // The read-storage check applies only from API 16, the level that introduced
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string
                            .mis_permission_rationale),
                    REQUEST_PERMISSION_STORAGE_READ_ACCESS);
        } else {
            // Full screen is turned off before the selector is opened.
            WindowUtil.cancelFullScreen(HairActivity.this);
            // Single selection with the camera option shown; the previous result is passed as
            // origin.
            MultiImageSelector selector = MultiImageSelector.create()
                    .showCamera(true)
                    .single()
                    .origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);
        }

    }

    /**
     * Only shows a toast; the real share flow starts from the save button.
     */
    private void openShare() {
        Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // While the share panel is shown, back closes the panel through ShareFinishEvent instead
        // of leaving the activity.
        if (shareState == ShareState.shown) {
            EventBus.getDefault().post(new ShareFinishEvent());
        } else {
            super.onBackPressed();
        }
    }

    /////// 分享的一系列操作///////////////////////////////////////////////
    private void inflateIUIListener() {
        // Success becomes ShareToPlatformFinishEvent with true; error and cancel both become
        // false, all tagged as QQ.
        iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                EventBus.getDefault().post(new ShareToPlatformFinishEvent(true, ShareToPlatformFinishEvent.Platform_QQ));
            }

            @Override
            public void onError(UiError uiError) {
                EventBus.getDefault().post(new ShareToPlatformFinishEvent(false, ShareToPlatformFinishEvent.Platform_QQ));
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new ShareToPlatformFinishEvent(false, ShareToPlatformFinishEvent.Platform_QQ));
            }
        };
    }

    /**
     * The handler is registered once at creation and shared with share_view_bottom, which starts
     * the Weibo shares.
     */
    private void initWBShareHandler() {
        mShareHandler = new WbShareHandler(this);
        mShareHandler.registerApp();
        share_view_bottom.setWbShareHandler(mShareHandler);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("devlog", "onNewIntent");
        setIntent(intent);
        // The Weibo SDK returns share results in a new intent; doResultIntent reports them through
        // the WbShareCallback methods below.
        mShareHandler.doResultIntent(intent, this);
    }

    /**
     * Only success is turned into a ShareToPlatformFinishEvent; cancel and failure below are only
     * logged.
     */
    @Override
    public void onWbShareSuccess() {
        Log.d("devlog", "onWbShareSuccess");
        EventBus.getDefault().post(new ShareToPlatformFinishEvent(true, ShareToPlatformFinishEvent.Platform_Weibo));
    }

    @Override
    public void onWbShareCancel() {
        Log.d("devlog", "onWbShareCancel");
    }

    @Override
    public void onWbShareFail() {
        Log.d("devlog", "onWbShareFail");
    }
}
