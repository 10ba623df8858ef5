package com.manager.shisandb;

/**
 * 界面基类 (与 ActivityEx 相同)
 */
public abstract class ActivityExe extends ActivityEx {
}
