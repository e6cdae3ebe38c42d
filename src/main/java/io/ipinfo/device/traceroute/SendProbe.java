package io.ipinfo.device.traceroute;

/** A probe is starting now: send probe `probeIndex` at `hopNumber`. */
public final class SendProbe implements HopEvent {
   // Hop number of the probe being sent (1-based).
   public final int hopNumber;
   // Index of this probe among all probes at the same hop number (0-based).
   public final int probeIndex;

   public SendProbe(int hopNumber, int probeIndex) {
      this.hopNumber = hopNumber;
      this.probeIndex = probeIndex;
   }

   /**
    * Two probes are equal when both hop number and probe index match.
    */
   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof SendProbe)) return false;
      SendProbe sendProbe = (SendProbe) o;
      if (hopNumber != sendProbe.hopNumber) return false;
      return probeIndex == sendProbe.probeIndex;
   }

   @Override
   public final int hashCode() {
      // For example, hop 3 and index 1 give 31 * 3 + 1 = 94.
      int result = Integer.hashCode(hopNumber);
      result = 31 * result + Integer.hashCode(probeIndex);
      return result;
   }

   @Override
   public final String toString() {
      // The text starts with "Send", not with the class name.
      return "Send(hopNumber=" + hopNumber + ", probeIndex=" + probeIndex + ")";
   }
}
