package com.manager.shisandb.bean;

/** Reply of UpdateGroupName: {status, msg}. */
public class ChangeNameResult {
}
