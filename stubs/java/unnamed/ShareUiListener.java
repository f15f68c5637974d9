// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth.IUiListener; vendor jar, not served).
package unnamed;

/**
 * Told how a QQ share ended.
 */
public interface ShareUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
