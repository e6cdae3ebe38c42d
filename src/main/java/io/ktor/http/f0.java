/*
 * Map-backed parameters whose toString prefixes the inherited entries() with "Parameters ".
 */
package io.ktor.http;

import java.util.Map;

public final class f0 extends io.ktor.util.k implements c0 {
   @Override
   public final String toString() {
      return "Parameters " + entries();
   }

   public f0(Map map) {
      super(map);
   }
}
