/*
 * Exposes one shared instance; it declares no members, so everything comes from its superclass.
 */
package io.ipinfo.device.utils;

public final class DeviceUtils extends org.chromium.support_lib_boundary.util.b {
   public static final DeviceUtils INSTANCE = new DeviceUtils();
}
