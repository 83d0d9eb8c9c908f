/*
 * An item click callback that passes the position, the clicked View and an int color.
 */
package com.lanlato.main.interfaces;

import android.view.View;

public interface DiscountItemClickInterface {
    void onItemClick(int position, View view, int color);
}
