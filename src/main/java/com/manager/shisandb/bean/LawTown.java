package com.manager.shisandb.bean;

/** Reply of GetLawTown: {status, msg, data:[{id, name}]}. */
public class LawTown {
}
