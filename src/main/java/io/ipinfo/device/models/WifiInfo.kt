package io.ipinfo.device.models

/** What the SDK reports of a Wi-Fi network (WifiNetwork is its serialisable form). */
interface WifiInfo
