package com.manager.shisandb.bean;

/** Reply whose body is only logged: {status, msg}. */
public class TestResult {
}
