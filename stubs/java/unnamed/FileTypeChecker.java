// Stand-in for PictureSelector 2.x's PictureMimeType (com.luck.picture.lib, not served): the media
// kinds the picker offers and the kind of a MIME type.
package unnamed;

/**
 * Media kinds: 1 image, 2 video, 3 audio.
 */
public class FileTypeChecker {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** 2 for "video/...", 3 for "audio/...", else 1 (image; also for null or a plain path). */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
