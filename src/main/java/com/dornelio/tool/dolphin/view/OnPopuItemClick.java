/*
 * Callback that receives the index of the tapped popup item.
 */
package com.dornelio.tool.dolphin.view;

public interface OnPopuItemClick {
    void onClick(int index);
}
