// Stand-in for PictureSelector 2.x's PictureFileUtils.deleteCacheDirFile (com.luck.picture.lib, not
// served): removes the copies, crops and compressed files the picker left behind.
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Clears the picker's working files.
 */
public class StorageHelper {

    public static void deleteCacheDirFile(Context context) {
        File[] files = FilePreviewLauncher.cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
