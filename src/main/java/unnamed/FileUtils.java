/*
 * Two deletions, one for a single file and one for a whole directory tree.
 */
package unnamed;

import java.io.File;

/**
 * Removes the app's temporary files.
 */
public class FileUtils {

    public static void deleteFile(String path) {
        File file = new File(path);
        // Deletes only regular files: a directory or a missing path is left alone, and the result
        // of delete is ignored.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Deletes the directory with everything in it. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles returns null for a missing path or a plain file, and the loop is then skipped.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // A directory can be deleted only once it is empty, which is why its children are removed
        // first.
        dir.delete();
    }
}
