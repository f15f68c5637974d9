// Stand-in for the update library's UpdateInfo (ezy.boost.update, not served): what the update
// parser read from the server's answer.
package unnamed;

/**
 * One answer of the update check.
 */
public class UpdateConfig {
    public boolean hasUpdate;
    public String updateContent;
    public String versionName;
    public String url;
    public String md5;
    public long size;
    public boolean isForce;
    public boolean isSilent;
    /** Stored only: the download runs in the browser, which shows its own progress. */
    public boolean showNotification;
}
