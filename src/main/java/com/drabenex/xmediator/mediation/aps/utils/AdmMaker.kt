package com.drabenex.xmediator.mediation.aps.utils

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

}
