// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib, not served): one picked
// image, with the paths of its cropped and compressed copies.
package unnamed;

/**
 * One picked image and the paths of its cropped and compressed copies.
 */
public class FileItem {
    String path;
    String compressPath;
    String cutPath;
    boolean cut;
    boolean compressed;
    boolean checked;
    String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * There is no setter here, so only this stub's crop step fills the cut path; the library's
     * LocalMedia has setCutPath.
     */
    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The MIME type, e.g. "image/jpeg". */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
