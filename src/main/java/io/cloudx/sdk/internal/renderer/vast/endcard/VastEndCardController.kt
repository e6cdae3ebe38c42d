/*
 * Builds the HTML end cards shown after a VAST video ends, in a fixed order. The first card is the
 * companion from the ad that best matches the screen area; the second is a double end card built
 * from the optional config. Both cards are produced by the same steps: pick a source, build its
 * body markup, and wrap it in one full-screen HTML document. Every URL and text value put into
 * markup passes through htmlEscape. The card list is fixed at construction, and callers read it by
 * index through cardAt.
 */
package io.cloudx.sdk.internal.renderer.vast.endcard

import io.cloudx.sdk.internal.bid.DoubleEndCardConfig
import io.cloudx.sdk.internal.renderer.vast.VastAd
import io.cloudx.sdk.internal.renderer.vast.VastCompanion
import io.cloudx.sdk.internal.renderer.vast.VastTrackingEvent
import kotlin.math.abs

/**
 * End card(s) to render after the VAST video completes.
 *
 * Sources:
 * - The best-fitting [VastCompanion] from the `<VAST>` response.
 * - Optional [DoubleEndCardConfig] (DEC) appended last as its own card.
 */
class VastEndCardController(
    vastAd: VastAd,
    decConfig: DoubleEndCardConfig?,
    screenWidthPx: Int,
    screenHeightPx: Int,
) {

    /** Snapshot of one end card. */
    data class EndCard(
        val html: String,
        val clickThroughUrl: String?,
        val clickTrackingUrls: List<String>,
        val creativeViewUrls: List<String>,
        val kind: String,
        val routesCreativeClick: Boolean,
    )

    /**
     * Holds zero, one or two cards, with the companion card always before the DEC card, so index 0
     * is the DEC card only when no companion qualified.
     */
    val cards: List<EndCard>

    init {
        cards = buildList {
            // Returns null when no companion has a usable resource, and then no companion card is
            // added.
            val pickedCompanion = selectCompanion(vastAd.companions, screenWidthPx, screenHeightPx)
            if (pickedCompanion != null) {
                add(
                    EndCard(
                        html = companionHtml(pickedCompanion),
                        clickThroughUrl = pickedCompanion.clickThroughUrl,
                        clickTrackingUrls = pickedCompanion.clickTrackingUrls,
                        creativeViewUrls = pickedCompanion.trackingEvents[VastTrackingEvent.CREATIVE_VIEW]
                            .orEmpty(),
                        kind = KIND_COMPANION,
                        // Set for companions rendered from HTML or iframe resources.
                        routesCreativeClick = pickedCompanion.htmlResource != null
                            || pickedCompanion.iframeResourceUrl != null,
                    ),
                )
            }
            // A config that has only ctaText or clickThrough produces no card, because it has
            // neither a title nor an icon to show.
            if (decConfig != null && (decConfig.appName != null || decConfig.appIconUrl != null)) {
                add(
                    EndCard(
                        html = decHtml(decConfig),
                        clickThroughUrl = decConfig.clickThrough,
                        clickTrackingUrls = emptyList(),
                        creativeViewUrls = emptyList(),
                        kind = KIND_DEC,
                        routesCreativeClick = false,
                    ),
                )
            }
        }
    }

    /**
     * Returns null for a negative or out-of-range index; for example, index 1 when only the
     * companion card exists.
     */
    fun cardAt(index: Int): EndCard? = cards.getOrNull(index)

    companion object {
        const val KIND_COMPANION = "companion"
        const val KIND_DEC = "dec"

        /**
         * Picks the companion whose pixel area is closest to the screen's.
         * Companions without any resource (static URL / inline HTML /
         * iframe URL) are skipped.
         */
        fun selectCompanion(
            companions: List<VastCompanion>,
            screenWidthPx: Int,
            screenHeightPx: Int,
        ): VastCompanion? {
            // Companions with none of the three resource kinds are dropped before ranking, so they
            // are never picked even when their size matches exactly.
            val viable = companions.filter {
                it.staticResourceUrl != null ||
                    it.htmlResource != null ||
                    it.iframeResourceUrl != null
            }
            // Finds the smallest area distance and, on a tie, the resource string that sorts
            // first; it yields null only when nothing is viable.
            return viable.minWithOrNull(
                compareBy<VastCompanion>(
                    {
                        // Companions without declared dimensions rank last.
                        if (it.widthPx > 0 && it.heightPx > 0) {
                            // Widths are widened to Long before multiplying so large dimensions
                            // cannot overflow Int. Example: on a 1080x1920 screen (2,073,600 px),
                            // a 300x250 companion (75,000 px) scores 1,998,600, while a 1080x1920
                            // companion scores 0 and wins.
                            abs(it.widthPx.toLong() * it.heightPx - screenWidthPx.toLong() * screenHeightPx)
                        } else {
                            // All companions without dimensions tie at this value, so among them
                            // the secondary key alone decides.
                            Long.MAX_VALUE
                        }
                    },
                    // Stable secondary key so companion picks are deterministic.
                    { it.staticResourceUrl ?: it.htmlResource ?: it.iframeResourceUrl.orEmpty() },
                ),
            )
        }

        // When a companion has more than one resource, the order of these branches decides: inline
        // HTML first, then the iframe URL, then the static URL.
        fun companionHtml(c: VastCompanion): String = when {
            // The inline markup goes into the body unchanged; only the URLs and text in the other
            // branches are escaped.
            c.htmlResource != null -> wrapEndCardBody(c.htmlResource)
            c.iframeResourceUrl != null -> wrapEndCardBody(
                """<iframe src="${htmlEscape(c.iframeResourceUrl)}" frameborder="0" scrolling="no" style="border:0;margin:0;width:100%;height:100%;"></iframe>""",
            )
            else -> {
                // This branch is reached when a companion has neither inline HTML nor an iframe
                // URL.
                val src = c.staticResourceUrl.orEmpty()
                val safeSrc = htmlEscape(src)
                // Matches any MIME type that contains "javascript", ignoring case, such as
                // "application/javascript".
                if (c.staticResourceMimeType.isJavaScriptCreative()) {
                    // Script creatives are loaded inside a sandboxed srcdoc iframe.
                    val sandboxBody = htmlEscape("""<script src="$safeSrc"></script>""")
                    wrapEndCardBody(
                        """<iframe sandbox="allow-scripts" srcdoc="$sandboxBody" frameborder="0" scrolling="no" style="border:0;margin:0;width:100%;height:100%;"></iframe>""",
                    )
                } else {
                    // A missing alt text becomes an empty alt attribute.
                    val safeAlt = htmlEscape(c.altText.orEmpty())
                    wrapEndCardBody(
                        """<img src="$safeSrc" alt="$safeAlt" style="max-width:100%;max-height:100%;object-fit:contain;">""",
                    )
                }
            }
        }

        fun decHtml(dec: DoubleEndCardConfig): String {
            // Each part is optional and a missing value adds nothing; the parts appear as icon,
            // then title, then call to action.
            val icon = dec.appIconUrl?.let { """<img src="${htmlEscape(it)}" alt="" style="width:96px;height:96px;border-radius:20px;">""" }.orEmpty()
            val title = dec.appName?.let { "<h1>${htmlEscape(it)}</h1>" }.orEmpty()
            val cta = dec.ctaText?.let { """<div class="cta">${htmlEscape(it)}</div>""" }.orEmpty()
            val body = buildString {
                append("""<div class="dec">""")
                append(icon); append(title); append(cta)
                append("</div>")
            }
            // This CSS is added after the base styles in the wrapper's style block, so it adds the
            // dec and cta layout on top of the shared black, centered page.
            val extraCss = ".dec{display:flex;flex-direction:column;align-items:center;gap:16px;color:#fff;\n" +
                "     font-family:sans-serif;text-align:center;}\n" +
                ".dec h1{font-size:22px;margin:0;}\n" +
                ".cta{background:#fff;color:#000;border-radius:24px;padding:12px 32px;\n" +
                "     font-size:16px;font-weight:bold;}"
            return wrapEndCardBody(body, extraCss)
        }

        /** Composes a full HTML document around an end-card body. */
        fun wrapEndCardBody(body: String, extraCss: String = ""): String =
            ("\n" +
                "            <!doctype html>\n" +
                "            <html>\n" +
                "            <head>\n" +
                "            <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">\n" +
                "            <style>\n" +
                "            html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden;}\n" +
                "            body{display:flex;align-items:center;justify-content:center;}\n" +
                "            " + extraCss + "\n" +
                "            </style>\n" +
                "            </head>\n" +
                "            <body>" + body + "</body>\n" +
                "            </html>\n" +
                "        ").trimIndent()

        /** Minimal HTML attr escape — enough for URLs and button copy. */
        fun htmlEscape(s: String): String = s
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")

        // Returns false for a null MIME type, so such creatives are rendered as images.
        fun String?.isJavaScriptCreative(): Boolean =
            this != null && contains("javascript", ignoreCase = true)
    }
}
