/*
 * Immutable pair of nanosecond readings, monoNanos and realtimeNanos, recorded for one probe send;
 * two instances are equal only when both values match.
 */
package io.ipinfo.device.traceroute;

public final class SendTimestamps {
   public final long monoNanos;
   public final long realtimeNanos;

   public SendTimestamps(long monoNanos, long realtimeNanos) {
      this.monoNanos = monoNanos;
      this.realtimeNanos = realtimeNanos;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof SendTimestamps)) return false;
      SendTimestamps that = (SendTimestamps) o;
      if (monoNanos != that.monoNanos) return false;
      return realtimeNanos == that.realtimeNanos;
   }

   @Override
   public final int hashCode() {
      // Mixes both fields with the usual 31 multiplier, matching equals so equal pairs always hash
      // the same.
      int result = Long.hashCode(monoNanos);
      result = 31 * result + Long.hashCode(realtimeNanos);
      return result;
   }

   @Override
   public final String toString() {
      return "SendStamps(monoNanos=" + monoNanos + ", realtimeNanos=" + realtimeNanos + ")";
   }
}
