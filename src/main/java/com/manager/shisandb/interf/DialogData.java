/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.manager.shisandb.interf;

public interface DialogData {
}
