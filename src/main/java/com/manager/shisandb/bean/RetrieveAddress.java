/*
 * Keeps one address string in a static field that starts empty. Every instance reads and writes
 * that same shared value, so setting it through one object changes it for all of them.
 */
package com.manager.shisandb.bean;

public class RetrieveAddress {
    private static String rAddress = "";

    @Override
    public String toString() {
        return "RetrieveAddress{" +
                "rAddress='" + rAddress + '\'' +
                '}';
    }

    public  String getrAddress() {
        return rAddress;
    }

    public  void setrAddress(String rAddress) {
        this.rAddress = rAddress;
    }
}
