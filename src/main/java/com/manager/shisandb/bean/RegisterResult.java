package com.manager.shisandb.bean;

/** Reply of SaveRegisterForBaiduPush: {status, msg}. */
public class RegisterResult {
}
