// Stand-in for Android-PickerView's BasePickerView (not served here): a dialog holding the
// builder's custom layout and a row of wheels (NumberPickers). The wheels go into the layout's
// view with the id named by wheelContainerName ("timepicker" / "optionspicker") when it has one,
// otherwise below the layout. Not a dialog (isDialog false) means shown at the bottom, full width.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options, String wheelContainerName) {
        this.options = options;
        Context context = options.context;
        wheels = new WheelsLayout(context, options.dividerColor);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ViewGroup container = root;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            int id = context.getResources().getIdentifier(wheelContainerName, "id", context.getPackageName());
            View found = id == 0 ? null : custom.findViewById(id);
            if (found instanceof ViewGroup) {
                container = (ViewGroup) found;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        container.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A Dialog is always used here, even when isDialog is false. In that case the library's
        // BasePickerView instead adds its root view to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!options.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a wheel; the label is drawn beside it when centred, else the caller appends it to each item. */
    protected NumberPicker addWheel(String label) {
        Context context = options.context;
        // Each wheel is a platform NumberPicker. The library draws its wheels with its own
        // WheelView class.
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setSelectionDividerHeight(0);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (options.isCenterLabel && label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            wheels.addView(labelView);
        }
        return picker;
    }

    /** Hides a wheel together with the label beside it. */
    protected void hideWheel(NumberPicker picker) {
        int index = wheels.indexOfChild(picker);
        picker.setVisibility(View.GONE);
        View next = wheels.getChildAt(index + 1);
        if (next instanceof TextView) {
            next.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the wheels' current choice to the listener. */
    public abstract void returnData();

    /** The row of wheels, with two divider lines around the selected row. */
    private static class WheelsLayout extends LinearLayout {
        private final Paint paint = new Paint();

        WheelsLayout(Context context, int dividerColor) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            paint.setColor(dividerColor);
            paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof NumberPicker && child.getVisibility() == VISIBLE) {
                    // a NumberPicker shows three rows; the selected one is the middle third
                    float third = child.getHeight() / 3f;
                    canvas.drawLine(0, child.getTop() + third, getWidth(), child.getTop() + third, paint);
                    canvas.drawLine(0, child.getTop() + 2 * third, getWidth(), child.getTop() + 2 * third, paint);
                    return;
                }
            }
        }
    }
}
