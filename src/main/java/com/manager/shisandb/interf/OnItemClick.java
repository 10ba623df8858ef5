/*
 * Item-click callback that reports the selected position to its listener.
 */
package com.manager.shisandb.interf;

public interface OnItemClick {
    void OnItemClick(int position);
}
