/*
 * Builder collects the content view and two flags, then create builds the window and applies
 * outside-touch. The window sizes itself to its content in both directions. Showing and dismissing
 * are left to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Pop-up menu dropped under a title-bar button, built with {@link Builder}.
 */
public class MenuPopupWindow extends PopupWindow {

    /**
     * Private, so windows come only from Builder.create.
     */
    private MenuPopupWindow(Context context, View contentView, boolean focusable) {
        super(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        // A background lets a touch outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * Both flags are false unless their setters are called.
         */
        private boolean focusable;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public MenuPopupWindow create() {
            // A focusable window receives key events, so the back key can close it.
            MenuPopupWindow window = new MenuPopupWindow(context, view, focusable);
            // Applied after construction; because a background is set, outside touches close the
            // window when this is true.
            window.setOutsideTouchable(outsideTouchable);
            return window;
        }
    }
}
