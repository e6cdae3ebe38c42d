package io.ipinfo.device.utils

import org.chromium.support_lib_boundary.util.b

/** No active network: no addresses and no Wi-Fi details. */
data object NoNetwork : b()
