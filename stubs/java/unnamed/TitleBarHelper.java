// Stand-in for ImmersionBar (com.gyf.barlibrary 2.3.x, not served): status-bar colour and font,
// room for the status bar above a title bar, and the soft keyboard's show/hide.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class TitleBarHelper {
    private final Activity activity;
    private final Window window;
    private View titleBar;
    private int statusBarColor = -1;
    private int navigationBarColor = -1;
    private boolean darkFont;
    private boolean transparent;
    private boolean keyboardEnable;
    private boolean fitsSystemWindows;
    private KeyboardListener keyboardListener;

    private TitleBarHelper(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    public static TitleBarHelper with(Activity activity) {
        return new TitleBarHelper(activity, activity.getWindow());
    }

    public static TitleBarHelper with(Activity activity, Dialog dialog) {
        return new TitleBarHelper(activity, dialog.getWindow());
    }

    /** Gives the views room for the status bar above them. */
    public static void setTitleBar(Activity activity, View... views) {
        int height = statusBarHeight(activity);
        for (View view : views) {
            // Only the top padding grows in this stub; ImmersionBar also adds the status bar's
            // height to the view's height, so a fixed-height view here has that much less room.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public TitleBarHelper titleBar(View view) {
        titleBar = view;
        return this;
    }

    public TitleBarHelper titleBar(int viewId) {
        return titleBar(activity.findViewById(viewId));
    }

    public TitleBarHelper statusBarColor(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    public TitleBarHelper navigationBarColor(int colorRes) {
        navigationBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    public TitleBarHelper statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public TitleBarHelper transparentStatusBar() {
        transparent = true;
        return this;
    }

    public TitleBarHelper keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public TitleBarHelper fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public TitleBarHelper setOnKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    public void init() {
        if (window == null) {
            return;
        }
        // Below API 21 this stub colours neither bar, unlike ImmersionBar, which also tints the
        // status bar on API 19 and 20 through a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (transparent) {
                window.setStatusBarColor(0);
            } else if (statusBarColor != -1) {
                window.setStatusBarColor(statusBarColor);
            }
            if (navigationBarColor != -1) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
        // No SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is set, so the content stays below the status bar,
        // unlike ImmersionBar, which lays it under the bar; padding a title bar here therefore
        // leaves a gap of the status bar's height.
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (titleBar != null) {
            setTitleBar(activity, titleBar);
        }
        if (fitsSystemWindows) {
            decor.setFitsSystemWindows(true);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (keyboardListener != null) {
                watchKeyboard(decor);
            }
        }
    }

    private void watchKeyboard(final View decor) {
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight() - visible.bottom;
                boolean popup = height > decor.getRootView().getHeight() / 5;
                if (popup != shown) {
                    shown = popup;
                    keyboardListener.onKeyboardChange(popup, popup ? height : 0);
                }
            }
        });
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
