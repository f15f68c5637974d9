// Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib, not served): the
// options of one pick; forResult starts the system's picker or camera for a result.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one pick. The system picker honours the selection count, crop, compression and the
 * earlier selection (see FilePreviewLauncher.obtainMultipleResult); the other options only styled
 * the library's own picker screens and are kept as given.
 */
public class PictureConfigBuilder {
    static final int SINGLE = 1;
    static final int MULTIPLE = 2;

    /** The options of the latest pick, read when its result comes back. */
    static PictureConfigBuilder last;

    private final Activity activity;
    final boolean camera;
    int maxSelectNum = 9;
    int minSelectNum;
    int selectionMode = MULTIPLE;
    boolean enableCrop;
    boolean compress;
    int aspectRatioX;
    int aspectRatioY;
    int cropWidth;
    int cropHeight;
    List<FileItem> selectionMedia = new ArrayList<>();
    private int themeStyleId;
    private int imageSpanCount;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean enablePreviewAudio;
    private int compressGrade;
    private int compressMode;
    private boolean isCamera;
    private boolean zoomAnim;
    private boolean isGif;
    private boolean openClickSound;
    private int overrideWidth;
    private int overrideHeight;

    PictureConfigBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureConfigBuilder theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureConfigBuilder maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureConfigBuilder minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureConfigBuilder imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** SINGLE (1) or MULTIPLE (2). */
    public PictureConfigBuilder selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureConfigBuilder previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureConfigBuilder previewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureConfigBuilder enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureConfigBuilder compressGrade(int compressGrade) {
        this.compressGrade = compressGrade;
        return this;
    }

    public PictureConfigBuilder compressMode(int compressMode) {
        this.compressMode = compressMode;
        return this;
    }

    public PictureConfigBuilder isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureConfigBuilder isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureConfigBuilder isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureConfigBuilder openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    /** Each picked image is cropped (centred) to the aspect ratio, or to cropWH's shape and size. */
    public PictureConfigBuilder enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureConfigBuilder withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureConfigBuilder cropWH(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    /** Each picked image also gets a compressed JPEG copy (getCompressPath). */
    public PictureConfigBuilder compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureConfigBuilder glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** The images chosen before; the result lists them first, then the new ones. */
    public PictureConfigBuilder selectionMedia(List<FileItem> selectionMedia) {
        this.selectionMedia = selectionMedia != null ? new ArrayList<>(selectionMedia) : new ArrayList<FileItem>();
        return this;
    }

    /** Opens the system camera, or the system image picker, for a result under requestCode. */
    public void forResult(int requestCode) {
        // Only the latest pick's options are kept. If a second pick starts before the first
        // answers, the first result is read with the second's options.
        last = this;
        Intent intent;
        if (camera) {
            // No EXTRA_OUTPUT is given, so the system camera returns at most a small thumbnail
            // bitmap in the result's extras. The library's camera writes a full-size file instead.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE only lets the picker return several items and sets no upper
            // bound itself. A maxSelectNum of 9 is not enforced by the system picker.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == MULTIPLE && maxSelectNum > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
