/*
 * Generic interface for wheel data: the item count, lookup of an item by index, and the reverse
 * lookup from an item to its index.
 */
package com.telnovex.www.dytx.timepicker;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
