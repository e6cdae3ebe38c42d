/*
 * Mutable record for one ad unit's interstitial slot: the Interstitial held, a numeric load state,
 * the attempt count and timestamps. reset destroys the held interstitial and returns the slot to
 * NOT_LOADED. toString prints the state by name.
 */
package com.garlano.coreprovider.ads.interstitials;

import org.jetbrains.annotations.NotNull;

public final class RequestInfo {
   public Interstitial interstitial;
   public int loadAttempts;
   public long loadStartMs;
   public final String networkKey;
   public final Integer priority;
   /**
    * Codes as named by toString: 1 NOT_LOADED, 2 LOADING, 3 LOADED, 4 LOAD_ERROR. New slots start
    * at 1.
    */
   public int state;
   /**
    * Null until set by the owner. reset returns it to null.
    */
   public Long successMs;
   public final String unitId;

   public RequestInfo(String unitId, String networkKey, Integer priority) {
      this.unitId = unitId;
      this.networkKey = networkKey;
      this.priority = priority;
      this.state = 1;
   }

   /**
    * loadStartMs is left unchanged, so toString still shows the last load start after a reset.
    */
   public final void reset() {
      Interstitial interstitial = this.interstitial;
      if (interstitial != null) {
         interstitial.destroy();
      }

      this.interstitial = null;
      this.loadAttempts = 0;
      this.state = 1;
      this.successMs = null;
   }

   @NotNull
   public String toString() {
      StringBuilder builder = new StringBuilder("RequestInfo(interstitial=");
      builder.append(this.interstitial);
      builder.append(", priority=");
      builder.append(this.priority);
      builder.append(", state=");
      int value = this.state;
      String stateName;
      // Any code other than 1 to 4, such as 0, prints as "null".
      if (value != 1) {
         if (value != 2) {
            if (value != 3) {
               if (value != 4) {
                  stateName = "null";
               } else {
                  stateName = "LOAD_ERROR";
               }
            } else {
               stateName = "LOADED";
            }
         } else {
            stateName = "LOADING";
         }
      } else {
         stateName = "NOT_LOADED";
      }

      builder.append(stateName);
      builder.append(", loadAttempts=");
      value = this.loadAttempts;
      long loadStart = this.loadStartMs;
      Long success = this.successMs;
      builder.append(value);
      builder.append(", loading=");
      builder.append(loadStart);
      builder.append(", success=");
      builder.append(success);
      builder.append(')');
      return builder.toString();
   }

   @NotNull
   public static final AdSlotListDiff Companion = AdSlotListDiff.INSTANCE;
}
