package timber.log

import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import org.json.JSONException
import org.json.JSONObject

// Cap period codes: 1 = no caps, 2 = minutes, 3 = hours, 4 = days.
@Throws(JSONException::class)
fun parseAdCap(json: JSONObject): RemoteFrequencyCap? {
    val adUnit = json.optString("adUnit")
    // A missing or blank adUnit yields no cap.
    if (adUnit.isNullOrBlank()) {
        return null
    }
    // ALL, in any case, applies the cap to every unit and leaves the unit string null.
    val isAllAdUnits = adUnit.equals("ALL", ignoreCase = true)
    val adUnitString = if (isAllAdUnits) {
        null
    } else {
        adUnit
    }
    // getInt and getString throw JSONException when the key is missing or cannot be converted.
    val maxImpressions = json.getInt("maxImpressions")
    val capPeriodValue = json.getInt("capPeriodValue")
    // capPeriod is matched case-insensitively. An unknown period gets code 1, the same as NO_CAPS.
    return when (json.getString("capPeriod").uppercase()) {
        "MINUTES" ->
            RemoteFrequencyCap(
                maxImpressions,
                capPeriodValue,
                adUnitString,
                2,
                isAllAdUnits
            )

        "HOURS" ->
            RemoteFrequencyCap(
                maxImpressions,
                capPeriodValue,
                adUnitString,
                3,
                isAllAdUnits
            )

        "DAYS" ->
            RemoteFrequencyCap(
                maxImpressions,
                capPeriodValue,
                adUnitString,
                4,
                isAllAdUnits
            )

        "NO_CAPS" ->
            RemoteFrequencyCap(
                maxImpressions,
                capPeriodValue,
                adUnitString,
                1,
                isAllAdUnits
            )

        else ->
            RemoteFrequencyCap(
                maxImpressions,
                capPeriodValue,
                adUnitString,
                1,
                isAllAdUnits
            )
    }
}
