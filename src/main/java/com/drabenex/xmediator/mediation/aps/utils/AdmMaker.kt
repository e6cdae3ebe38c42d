package com.drabenex.xmediator.mediation.aps.utils

import kotlin.random.Random

/**
 * Holds string values keyed by names such as "amzn_vid"; the braced placeholders in the templates
 * below share those key names.
 */
class AdmMaker(val values: Map<String, String>) {

    /**
     * True whenever the "amzn_vid" key is present, even if its value is empty.
     */
    val hasVid = values.containsKey("amzn_vid")
    val vastUrl = "https://aax.amazon-adsystem.com/e/msdk/vast?b={amzn_vid}&rnd={rnd}&ps={amznslots_vid}"
    val adHtmlTemplate = """
            <div style="display:inline-block">
                <div id="__dtbAd__" style="overflow:hidden;">
                    <!--Placeholder for the Ad -->  
                </div>
                <script type="text/javascript" src="mraid.js"></script>
                 <script type="text/javascript" src="https://c.amazon-adsystem.com/dtb-m.js"> </script>
                <script type="text/javascript">
                    amzn.dtb.loadAd(
                        "{amznslots}",
                        "{amzn_b}",
                        "{amzn_h}",
                        false,
                        {
                            skadn: "{amzn_skadn}"
                        }
                    );
                </script>
            </div>
        """.trimIndent()

    /**
     * Absent keys give an empty string instead of null.
     */
    fun getOrEmpty(key: String) = values[key] ?: ""

    /** The custom-targeting key of the ad markup: a VAST tag URL for video bids, HTML otherwise. */
    fun getAdmParameterName() = if (hasVid) "vast_url" else "adm"

    /** The template with each {key} replaced by its value ("" when absent) and {rnd} by a random number. */
    fun buildAdm(): String {
        val template = if (hasVid) vastUrl else adHtmlTemplate
        return Regex("\\{(\\w+)\\}").replace(template) { match ->
            val key = match.groupValues[1]
            if (key == "rnd") Random.nextInt(0, Int.MAX_VALUE).toString() else getOrEmpty(key)
        }
    }
}
