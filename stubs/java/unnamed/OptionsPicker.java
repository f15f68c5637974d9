// Stand-in for Android-PickerView 3.2.x's OptionsPickerView (com.bigkoo.pickerview, not served): a
// panel over the bottom of the screen with one to three linked wheels; reports the picked indexes.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Options picker. The second wheel lists the entries that belong to the first wheel's choice, the
 * third those of the second's. A custom layout (setLayoutRes) holds its own buttons and a
 * LinearLayout tagged "optionspicker" that receives the wheels.
 */
public class OptionsPicker<T> {
    private final Builder builder;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout wheelContainer;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected = new int[3];
    private View clickView;

    private OptionsPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPicker.this.builder.outSideCancelable) {
                    dismiss();
                }
            }
        });
        View content;
        LinearLayout container;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
            // Finds the wheel row by the tag "optionspicker"; the library looks it up by the
            // resource id optionspicker instead.
            container = (LinearLayout) content.findViewWithTag("optionspicker");
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
        } else {
            content = createDefaultLayout(context);
            container = (LinearLayout) content.findViewWithTag("optionspicker");
        }
        wheelContainer = container;
        content.setClickable(true);
        if (builder.bgColor != 0) {
            content.setBackgroundColor(builder.bgColor);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(content, lp);
    }

    private View createDefaultLayout(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (builder.titleText != null) {
            title.setText(builder.titleText);
        }
        if (builder.titleColor != 0) {
            title.setTextColor(builder.titleColor);
        }
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(padding, padding, padding, padding);
        if (builder.submitColor != 0) {
            submit.setTextColor(builder.submitColor);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = v;
                returnData();
                dismiss();
            }
        });
        topBar.addView(cancel);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submit);
        content.addView(topBar);
        LinearLayout container = new LinearLayout(context);
        container.setTag("optionspicker");
        container.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(container);
        return content;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        wheelContainer.removeAllViews();
        wheels.clear();
        for (int i = 0; i < count; i++) {
            final int column = i;
            // Uses the platform's NumberPicker, while the library draws its own WheelView, so the
            // look, the divider and the row spacing differ.
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // The text size applies only from Android 10, where NumberPicker gained setTextSize,
            // so older devices keep the default size; the library's wheels always take it.
            if (builder.contentTextSize != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        builder.context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    refreshWheels(column + 1);
                }
            });
            wheels.add(wheel);
            wheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refreshWheels(0);
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        refreshWheels(0);
    }

    /** Refills the wheels from column on with the entries their left neighbour's choice leads to. */
    private void refreshWheels(int column) {
        for (int i = column; i < wheels.size(); i++) {
            List<T> items = itemsOf(i);
            String[] values = new String[Math.max(1, items.size())];
            values[0] = "";
            for (int j = 0; j < items.size(); j++) {
                values[j] = String.valueOf(items.get(j));
            }
            selected[i] = Math.max(0, Math.min(selected[i], values.length - 1));
            NumberPicker wheel = wheels.get(i);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(values.length - 1);
            wheel.setDisplayedValues(values);
            wheel.setValue(selected[i]);
        }
    }

    private List<T> itemsOf(int column) {
        List<T> items = null;
        if (column == 0) {
            items = options1Items;
        } else if (column == 1 && options2Items != null && selected[0] < options2Items.size()) {
            items = options2Items.get(selected[0]);
        } else if (column == 2 && options3Items != null && selected[0] < options3Items.size()
                && selected[1] < options3Items.get(selected[0]).size()) {
            items = options3Items.get(selected[0]).get(selected[1]);
        }
        return items != null ? items : new ArrayList<T>();
    }

    /**
     * Adds the panel with no animation, where the library slides it in from the bottom.
     */
    public void show() {
        if (rootView.getParent() == null) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the panel at once, where the library first plays its slide-out animation.
     */
    public void dismiss() {
        decorView.removeView(rootView);
    }

    /** Reports the wheels' current indexes to the select listener. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
        }
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Only some of the library Builder's options are kept; there is no cancel or submit text,
         * no cancel colour, no labels and no cyclic wheels.
         */
        private String titleText;
        private int titleColor;
        private int submitColor;
        private int bgColor;
        private int contentTextSize;
        private float lineSpacingMultiplier;
        private boolean outSideCancelable = true;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** Stored only: the wheels keep the platform's row spacing. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /** Uses the caller's layout instead of the default title bar; customListener wires it. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public OptionsPicker build() {
            return new OptionsPicker(this);
        }
    }
}
