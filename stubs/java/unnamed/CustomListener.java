// Stand-in for Android-PickerView 3.2.x's CustomListener (com.bigkoo.pickerview, not served): hands
// the caller the picker's own layout, once inflated, to wire its buttons.
package unnamed;

import android.view.View;

/**
 * Wires the buttons of a picker's custom layout.
 */
public interface CustomListener {
    void customLayout(View v);
}
