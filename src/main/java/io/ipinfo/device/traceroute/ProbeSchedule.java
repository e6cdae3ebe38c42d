package io.ipinfo.device.traceroute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

public final class ProbeSchedule {
   public int probeCounter;
   public final long baseMonoNanos;
   public final long baseRealtimeNanos;
   // List of all probes in the schedule, from hop 1 to [maxHops], across
   // [numberOfProbes].
   public final List<Probe2> probes;
   // Map of probes for efficient lookup; key is [hopNumber * 10 + probeIndex]
   // (wire sequence).
   public final LinkedHashMap<Integer, Probe2> probesByKey;
   public int maxHops;
   // How long a sent probe waits for its reply.
   public final long timeoutMillis;

   public ProbeSchedule(
         int maxHops,
         int numberOfProbes,
         long baseMonoNanos,
         long baseRealtimeNanos,
         long timeoutMillis
   ) {
      this.timeoutMillis = timeoutMillis;
      this.baseMonoNanos = baseMonoNanos;
      this.baseRealtimeNanos = baseRealtimeNanos;

      // The limit keeps probeIndex between 0 and 9, so keys never collide. For example, hop 1
      // index 9 gives 19 and hop 2 index 0 gives 20.
      if (numberOfProbes > 10) {
         throw new IllegalArgumentException(
               "numberOfProbes must be <= 10: the wire sequence packs " +
                     "probeIndex into one base-10 digit."
         );
      }

      // If maxHops or numberOfProbes is zero or negative, the list and map are empty.
      List<Probe2> probeList = new ArrayList<>();
      // Iterate over each probe in the batch
      for (int probeIndex = 0; probeIndex < numberOfProbes; probeIndex++) {
         // One probe per hop, from hop 1 to maxHops.
         int lastHop = maxHops;
         for (int hops = 1; hops <= lastHop; hops++) {
            probeList.add(new Probe2(hops, probeIndex));
         }
      }

      probes = Collections.unmodifiableList(probeList);
      // The initial capacity is never below 16.
      LinkedHashMap<Integer, Probe2> map = new LinkedHashMap<>(
            Math.max((int) (probes.size() / 0.75f) + 1, 16)
      );
      ListIterator<Probe2> iterator = probes.listIterator();
      while (iterator.hasNext()) {
         Probe2 probe = iterator.next();
         Probe2 probe2 = probe;
         // For example, hop 4 probe 2 is stored under key 42. Keys are unique, so no put
         // overwrites an earlier probe.
         map.put(
               probe2.hopNumber * 10 + probe2.probeIndex,
               probe
         );
      }
      probesByKey = map;
      this.maxHops = maxHops;
   }
}
