/*
 * Click callback that passes the clicked position as an int index.
 */
package com.manager.shisandb.interf;

public interface OnClickLis {
    void onClick(int positon);
}
