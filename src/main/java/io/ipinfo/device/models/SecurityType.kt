package io.ipinfo.device.models

import android.net.wifi.WifiInfo
import android.os.Build
import androidx.annotation.RequiresApi

/** The security of the connected Wi-Fi network, as WifiInfo reports it (Android 12 and later). */
enum class SecurityType {
    OPEN, WEP, PSK, EAP, SAE, EAP_WPA3_ENTERPRISE_192_BIT, OWE, WAPI_PSK, WAPI_CERT, EAP_WPA3_ENTERPRISE,
    OSEN, PASSPOINT_R1_R2, PASSPOINT_R3, DPP, UNKNOWN;

    companion object {
        /** Maps WifiInfo's SECURITY_TYPE_* code; a code this list lacks is UNKNOWN. */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.S)
        fun of(info: WifiInfo): SecurityType = when (info.currentSecurityType) {
            WifiInfo.SECURITY_TYPE_OPEN -> OPEN
            WifiInfo.SECURITY_TYPE_WEP -> WEP
            WifiInfo.SECURITY_TYPE_PSK -> PSK
            WifiInfo.SECURITY_TYPE_EAP -> EAP
            WifiInfo.SECURITY_TYPE_SAE -> SAE
            WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE_192_BIT -> EAP_WPA3_ENTERPRISE_192_BIT
            WifiInfo.SECURITY_TYPE_OWE -> OWE
            WifiInfo.SECURITY_TYPE_WAPI_PSK -> WAPI_PSK
            WifiInfo.SECURITY_TYPE_WAPI_CERT -> WAPI_CERT
            WifiInfo.SECURITY_TYPE_EAP_WPA3_ENTERPRISE -> EAP_WPA3_ENTERPRISE
            WifiInfo.SECURITY_TYPE_OSEN -> OSEN
            WifiInfo.SECURITY_TYPE_PASSPOINT_R1_R2 -> PASSPOINT_R1_R2
            WifiInfo.SECURITY_TYPE_PASSPOINT_R3 -> PASSPOINT_R3
            WifiInfo.SECURITY_TYPE_DPP -> DPP
            else -> UNKNOWN
        }
    }
}
