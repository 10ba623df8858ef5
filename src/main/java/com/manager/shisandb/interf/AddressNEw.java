/*
 * Callback that hands a single address string to its implementer.
 */
package com.manager.shisandb.interf;

public interface AddressNEw {
    void send(String address);
}
