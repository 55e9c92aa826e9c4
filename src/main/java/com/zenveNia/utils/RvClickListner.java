/*
 * The callback a list adapter uses to report which row position was tapped.
 */
package com.zenveNia.utils;

public interface RvClickListner {
    void clickPos(int pos);
}
