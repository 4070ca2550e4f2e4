// Stand-in for Android-PickerView's WheelView data interface (com.contrarywind, not served here):
// an item of an options wheel says the text it shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
