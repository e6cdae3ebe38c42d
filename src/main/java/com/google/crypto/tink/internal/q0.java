package com.google.crypto.tink.internal;

/**
 * Not Tink code: one of the app's merged holder classes, under the name its callers use. The role
 * built here holds one value in b_3 (the Application that snapshots.f kind 23 reads the package
 * name from).
 */
public class q0 {
    public Object b_3;
}
