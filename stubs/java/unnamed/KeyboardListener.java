// Stand-in for ImmersionBar's OnKeyboardListener (support-library line 2.3.x, not served).
package unnamed;

public interface KeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
