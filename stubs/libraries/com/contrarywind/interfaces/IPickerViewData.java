/* Stand-in for Android-PickerView's wheelview (com.contrarywind): an item that gives its wheel text. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
