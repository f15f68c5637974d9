/*
 * Static settings read once, when the class loads: the server address and the URLs built from it,
 * the upload zone and configuration for the Qiniu client, and the signing key. Most values are
 * final. imageDomain and accountNameRequired are plain static fields that can be changed while the
 * app runs.
 */
package unnamed;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;

/**
 * Where the app's backend lives. Every URL comes from one setting, the system property
 * "chelingwang.server" (default http://localhost:8080); the signing key from "chelingwang.appkey".
 */
public class ApiConfig {
    public static final String SERVER = System.getProperty("chelingwang.server", "http://localhost:8080");
    /** The API host. */
    public static final String BASE_URL = SERVER;
    /** Web pages (terms, privacy, rules) shown in a WebView. */
    public static final String WEB_BASE_URL = SERVER;
    /** Prefix of uploaded pictures; stripped again (as a pattern) before a picture goes back to the API. */
    public static final String pictureRegex = SERVER + "/files/";
    /** Prefix of an inquiry's or order's pictures, as the last answer gave it. */
    public static String imageDomain = pictureRegex;
    /** Where pictures are uploaded: the backend stands in for the cloud storage's upload host. */
    public static final Zone UPLOAD_ZONE = new FixedZone(new String[]{SERVER.replaceFirst("^https?://", "")});
    /**
     * Built once from UPLOAD_ZONE, so every upload that uses it goes to the same host.
     */
    public static final Configuration UPLOAD_CONFIG = new Configuration.Builder().zone(UPLOAD_ZONE).build();
    public static final String appKey = System.getProperty("chelingwang.appkey", "chelingwang-dev");
    /** Map security code: certificate SHA1 of the signed app, unknown to this build. */
    public static final String mcode = "";
    /** Whether a bank account name must be typed when binding a card. */
    public static boolean accountNameRequired = false;
}
