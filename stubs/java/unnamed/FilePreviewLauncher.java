// Stand-in for PictureSelector 2.x's PictureSelector (com.luck.picture.lib, not served): picks
// images through the system's picker or camera, reads the result back, and previews images.
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: create(activity), then openGallery / openCamera and the options, then
 * forResult(code); in onActivityResult, obtainMultipleResult(data) gives the picked images with
 * local paths (content the picker hands back is copied into the app's cache).
 */
public class FilePreviewLauncher {
    private static Context appContext;
    private final Activity activity;

    private FilePreviewLauncher(Activity activity) {
        this.activity = activity;
    }

    public static FilePreviewLauncher create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new FilePreviewLauncher(activity);
    }

    /** mimeType: FileTypeChecker.ofImage(). */
    public PictureConfigBuilder openGallery(int mimeType) {
        // The mimeType is ignored, and the builder opens the system's picker; the library opens
        // its own gallery screen instead.
        return new PictureConfigBuilder(activity, false);
    }

    public PictureConfigBuilder openCamera(int mimeType) {
        return new PictureConfigBuilder(activity, true);
    }

    /** Shows the image at position in the system's image viewer. */
    public void externalPicturePreview(int position, List<FileItem> medias) {
        // Opens the system's viewer on one image; the library opens its own preview screen, which
        // swipes through the whole list.
        FileItem media = medias.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
        Uri uri = path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以查看图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** directoryPath is where the library's viewer saved downloads; the system viewer has its own. */
    public void externalPicturePreview(int position, String directoryPath, List<FileItem> medias) {
        externalPicturePreview(position, medias);
    }

    /**
     * The images of a picker or camera result: the earlier selection first, then the new images,
     * at most maxSelectNum; each cropped and compressed if the pick asked for it.
     */
    public static List<FileItem> obtainMultipleResult(Intent data) {
        // The options come from the last builder, kept in a static field, and the images from the
        // intent's clip data, its data URI or a camera bitmap; the library instead reads a list of
        // media objects that its own screens put into the intent as an extra.
        PictureConfigBuilder config = PictureConfigBuilder.last;
        List<FileItem> result = new ArrayList<>();
        if (config != null && !config.camera) {
            result.addAll(config.selectionMedia);
        }
        List<FileItem> picked = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addPicked(picked, clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPicked(picked, data.getData());
            } else if (data.getParcelableExtra("data") instanceof Bitmap && appContext != null) {
                FileItem item = new FileItem();
                item.path = save((Bitmap) data.getParcelableExtra("data"), "camera");
                item.mimeType = "image/jpeg";
                picked.add(item);
            }
        }
        int max = config == null ? Integer.MAX_VALUE
                : config.selectionMode == PictureConfigBuilder.SINGLE ? 1 : Math.max(1, config.maxSelectNum);
        for (FileItem item : picked) {
            if (result.size() >= max) {
                break;
            }
            if (config != null && item.path != null && appContext != null) {
                if (config.enableCrop) {
                    crop(item, config);
                }
                if (config.compress) {
                    compress(item);
                }
            }
            result.add(item);
        }
        return result;
    }

    private static void addPicked(List<FileItem> picked, Uri uri) {
        if (uri == null) {
            return;
        }
        FileItem item = new FileItem();
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            item.path = uri.getPath();
        } else if (appContext != null && "content".equals(scheme)) {
            item.mimeType = appContext.getContentResolver().getType(uri);
            item.path = copy(uri);
        } else {
            item.path = uri.toString();
        }
        if (item.mimeType == null && item.path != null) {
            item.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(item.path).toLowerCase());
        }
        if (item.mimeType == null) {
            item.mimeType = "image/jpeg";
        }
        picked.add(item);
    }

    /** The picker's working folder in the app's cache. */
    static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    private static String copy(Uri uri) {
        File file = new File(cacheDir(appContext), "pick_" + System.nanoTime());
        try {
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return uri.toString();
        }
    }

    private static String save(Bitmap bitmap, String prefix) {
        File file = new File(cacheDir(appContext), prefix + "_" + System.nanoTime() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Centre crop to the aspect ratio (withAspectRatio, else cropWH's), scaled to cropWH if given. */
    private static void crop(FileItem item, PictureConfigBuilder config) {
        // Makes a centre crop with no screen for the user; the library opens uCrop so the user can
        // frame the crop.
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null) {
            return;
        }
        int ratioX = config.aspectRatioX > 0 ? config.aspectRatioX : config.cropWidth;
        int ratioY = config.aspectRatioY > 0 ? config.aspectRatioY : config.cropHeight;
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, config.cropWidth, config.cropHeight, true);
        }
        String cutPath = save(cropped, "crop");
        if (cutPath != null) {
            item.cutPath = cutPath;
            item.cut = true;
        }
    }

    /** A JPEG copy of the image (of its crop, if cropped). */
    private static void compress(FileItem item) {
        // Re-encodes the full-size image as JPEG at quality 80; the library shrinks it with Luban.
        Bitmap source = BitmapFactory.decodeFile(item.cut ? item.cutPath : item.path);
        if (source == null) {
            return;
        }
        String compressPath = save(source, "compress");
        if (compressPath != null) {
            item.compressPath = compressPath;
            item.compressed = true;
        }
    }
}
