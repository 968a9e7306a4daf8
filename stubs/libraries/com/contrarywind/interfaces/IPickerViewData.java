/* Stand-in for Android-PickerView's wheelview (com.contrarywind.interfaces): an item that gives the
 * text the picker shows for it. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
