package io.cloudx.sdk.internal.renderer.vast

import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toSuccess
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parses a VAST document into its first ad: inline (media, tracking, companions, verifications)
 * or wrapper (its tracking and the next VASTAdTagURI). Malformed XML is VAST error 100, a document
 * without an ad 303, an inline ad without media files 403.
 */
class VastParser {

    fun parse(xml: String): CXResult<VastDocument> = try {
        val root = Node.read(xml)
        val ad = root?.takeIf { it.name == "VAST" }?.child("Ad")
        val inline = ad?.child("InLine")
        val wrapper = ad?.child("Wrapper")
        when {
            root == null || root.name != "VAST" -> vastFailure(100, "Root element is ${root?.name}, not VAST.")
            ad == null -> vastFailure(303, "VAST document has no Ad.")
            inline != null -> {
                val parsed = parseAd(ad!!.attr("id"), inline)
                if (parsed.linear.mediaFiles.isEmpty()) vastFailure(403, "Inline ad has no media files.")
                else VastDocument.Inline(parsed).toSuccess()
            }
            wrapper != null -> {
                val uri = wrapper.child("VASTAdTagURI")?.text
                if (uri.isNullOrEmpty()) vastFailure(302, "Wrapper has no VASTAdTagURI.")
                else VastDocument.Wrapper(parseAd(ad!!.attr("id"), wrapper), uri).toSuccess()
            }
            else -> vastFailure(101, "Ad is neither InLine nor Wrapper.")
        }
    } catch (e: Exception) {
        vastFailure(100, "VAST XML parse error: ${e.message}", e)
    }

    private fun parseAd(id: String?, body: Node): VastAd {
        val creatives = body.child("Creatives")?.children("Creative").orEmpty()
        val linearNode = creatives.firstNotNullOfOrNull { it.child("Linear") }
        val tracking = linearNode?.child("TrackingEvents")?.children("Tracking").orEmpty()
        val trackingEvents = LinkedHashMap<VastTrackingEvent, MutableList<String>>()
        val progress = mutableListOf<VastProgressEvent>()
        for (t in tracking) {
            val url = t.text ?: continue
            val event = t.attr("event").orEmpty()
            if (event == "progress") {
                VastSkipOffset.parse(t.attr("offset"))?.let { progress.add(VastProgressEvent(it, listOf(url))) }
            } else {
                VastTrackingEvent.fromXml(event)?.let { trackingEvents.getOrPut(it) { mutableListOf() }.add(url) }
            }
        }
        val clicks = linearNode?.child("VideoClicks")
        val mediaFiles = linearNode?.child("MediaFiles")?.children("MediaFile").orEmpty().mapNotNull { m ->
            val url = m.text ?: return@mapNotNull null
            VastMediaFile(
                url = url,
                mimeType = m.attr("type").orEmpty(),
                widthPx = m.attr("width")?.toIntOrNull() ?: 0,
                heightPx = m.attr("height")?.toIntOrNull() ?: 0,
                bitrateKbps = m.attr("bitrate")?.toIntOrNull(),
            )
        }
        val companions = creatives.flatMap { it.child("CompanionAds")?.children("Companion").orEmpty() }.map { c ->
            val static = c.child("StaticResource")
            val companionTracking = LinkedHashMap<VastTrackingEvent, MutableList<String>>()
            c.child("TrackingEvents")?.children("Tracking").orEmpty().forEach { t ->
                val url = t.text ?: return@forEach
                VastTrackingEvent.fromXml(t.attr("event").orEmpty())?.let { companionTracking.getOrPut(it) { mutableListOf() }.add(url) }
            }
            VastCompanion(
                widthPx = c.attr("width")?.toIntOrNull() ?: 0,
                heightPx = c.attr("height")?.toIntOrNull() ?: 0,
                staticResourceUrl = static?.text,
                staticResourceMimeType = static?.attr("creativeType"),
                htmlResource = c.child("HTMLResource")?.text,
                iframeResourceUrl = c.child("IFrameResource")?.text,
                altText = c.child("AltText")?.text,
                clickThroughUrl = c.child("CompanionClickThrough")?.text,
                clickTrackingUrls = c.children("CompanionClickTracking").mapNotNull { it.text },
                trackingEvents = companionTracking,
            )
        }
        val verifications = (body.child("AdVerifications") ?: body.child("Extensions")?.children("Extension")
            ?.firstNotNullOfOrNull { it.child("AdVerifications") })
            ?.children("Verification").orEmpty().mapNotNull { v ->
                val script = v.child("JavaScriptResource")?.text ?: return@mapNotNull null
                VastVerification(v.attr("vendor"), script, v.child("VerificationParameters")?.text)
            }
        return VastAd(
            id = id,
            impressionUrls = body.children("Impression").mapNotNull { it.text },
            errorUrls = body.children("Error").mapNotNull { it.text },
            viewableImpressionUrls = body.child("ViewableImpression")?.children("Viewable").orEmpty().mapNotNull { it.text },
            linear = VastLinear(
                durationMs = VastSkipOffset.parseTimeMillis(linearNode?.child("Duration")?.text) ?: 0L,
                skipOffset = VastSkipOffset.parse(linearNode?.attr("skipoffset")),
                mediaFiles = mediaFiles,
                clickThroughUrl = clicks?.child("ClickThrough")?.text,
                clickTrackingUrls = clicks?.children("ClickTracking").orEmpty().mapNotNull { it.text },
                trackingEvents = trackingEvents,
                progressEvents = progress,
            ),
            companions = companions,
            verifications = verifications,
        )
    }

    /** A small element tree read with the platform's pull parser. */
    private class Node(val name: String, val attrs: Map<String, String>) {
        val kids = mutableListOf<Node>()
        private val textBuilder = StringBuilder()
        val text: String? get() = textBuilder.toString().trim().takeIf { it.isNotEmpty() }

        fun attr(name: String) = attrs[name]
        fun child(name: String) = kids.firstOrNull { it.name == name }
        fun children(name: String) = kids.filter { it.name == name }

        companion object {
            fun read(xml: String): Node? {
                val parser = XmlPullParserFactory.newInstance().newPullParser()
                parser.setInput(StringReader(xml.trim()))
                val stack = ArrayDeque<Node>()
                var root: Node? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> {
                            val attrs = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
                            val node = Node(parser.name, attrs)
                            stack.lastOrNull()?.kids?.add(node) ?: run { root = node }
                            stack.addLast(node)
                        }
                        XmlPullParser.TEXT, XmlPullParser.CDSECT, XmlPullParser.ENTITY_REF -> stack.lastOrNull()?.textBuilder?.append(parser.text)
                        XmlPullParser.END_TAG -> stack.removeLastOrNull()
                    }
                    event = parser.nextToken()
                }
                return root
            }
        }
    }
}
