/*
 * Ad networks that a load request can be tagged with.
 */
package com.garlano.coreprovider.ads.domain;

public enum AdNetwork2 {
   ADMOB,
   HUAWEI,
   CLOUDX,
   X3M
}
