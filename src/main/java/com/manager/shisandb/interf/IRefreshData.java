/*
 * Callback interface whose single method, MyRefresh, asks the implementer to reload data.
 */
package com.manager.shisandb.interf;

public interface IRefreshData {
    void MyRefresh();
}
