// Stand-in for Android-PickerView's OptionsPickerView (not served here): one wheel of items
// (their IPickerViewData text); returnData() hands the chosen position to the
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private int count;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel = addWheel(null);
        setPicker(null);
    }

    public void setPicker(List<T> optionsItems) {
        count = optionsItems == null ? 0 : optionsItems.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            T item = optionsItems.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    public void returnData() {
        if (count > 0 && options.optionsSelectListener != null) {
            // The second and third positions are always 0 and the view is always null. The
            // library's OptionsPickerView passes the positions of its linked wheels and the
            // clicked view.
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
