/*
 * Converts between a JSON object of nine snake_case keys and APIResponse.RadioMetadata with Moshi.
 * fromJson reads the object once and stores each recognised value in a local. It clears that
 * property's bit in an int mask and skips unknown keys. When all nine keys were read it calls the
 * primary constructor directly; otherwise it passes the mask to the Kotlin default-argument
 * constructor, which it finds by reflection and caches. toJson writes all nine keys in a fixed
 * order through the same three delegate adapters that reading uses.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class APIResponse_RadioMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<APIResponse.RadioMetadata>() {
    override fun fromJson(reader: JsonReader): APIResponse.RadioMetadata {
        var radioId: Long?
        var noMetadataAvailable: Boolean?
        var itunesSongId: Long?
        var artworkUrlSmall: String?
        var artworkUrlLarge: String?
        var artistName: String?
        var previewUrl: String?
        var trackName: String?
        var metadata: String?
        reader.beginObject()
        // A cleared bit marks a property that was read from the JSON
        var mask = -1
        // These are placeholder starting values; on the default-argument path, the constructor
        // ignores any slot whose mask bit is still set and uses the property's declared default
        // instead.
        radioId = 0L
        noMetadataAvailable = false
        itunesSongId = 0L
        artworkUrlSmall = null
        artworkUrlLarge = null
        artistName = null
        previewUrl = null
        trackName = null
        metadata = null
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index there, or -1
            // for a name that is not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both consumed so the reader stays on the
                    // next name/value pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key throws via Util.unexpectedNull instead of
                    // falling back to the default; a repeated key overwrites the earlier value and
                    // leaves its bit cleared.
                    radioId = radioIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radioId", "radio_id", reader)
                    // -2 is ~1, which clears bit 0; each later case clears the next bit (-3 = ~2,
                    // -5 = ~4 … -257 = ~256), so the property at options index n owns bit n.
                    mask = mask and -2
                }
                1 -> {
                    noMetadataAvailable = noMetadataAvailableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noMetadataAvailable", "no_metadata_available", reader)
                    mask = mask and -3
                }
                2 -> {
                    itunesSongId = radioIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itunesSongId", "itunes_song_id", reader)
                    mask = mask and -5
                }
                3 -> {
                    artworkUrlSmall = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artworkUrlSmall", "artwork_url_small", reader)
                    mask = mask and -9
                }
                4 -> {
                    artworkUrlLarge = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artworkUrlLarge", "artwork_url_large", reader)
                    mask = mask and -17
                }
                5 -> {
                    artistName = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("artistName", "artist_name", reader)
                    mask = mask and -33
                }
                6 -> {
                    previewUrl = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewUrl", "preview_url", reader)
                    mask = mask and -65
                }
                7 -> {
                    trackName = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackName", "track_name", reader)
                    mask = mask and -129
                }
                8 -> {
                    metadata = artworkUrlSmallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                    mask = mask and -257
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -512 is ~511, meaning bits 0 to 8 are all cleared and every key appeared; with only
        // radio_id and metadata present, mask is -1 & -2 & -257 = ~257 = -258, so the else branch
        // runs and bits 1 to 7 ask for defaults.
        return if (mask == -512) {
            APIResponse.RadioMetadata(
                radioId as Long,
                noMetadataAvailable as Boolean,
                itunesSongId as Long,
                artworkUrlSmall as String,
                artworkUrlLarge as String,
                artistName as String,
                previewUrl as String,
                trackName as String,
                metadata as String
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in their defaults
            val constructor = cachedConstructor ?: APIResponse.RadioMetadata::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            // In the int mask argument a set bit means "use the default" for that parameter, and
            // the trailing null fills the DefaultConstructorMarker slot; getDeclaredConstructor
            // throws if RadioMetadata has no such constructor.
            constructor.newInstance(
                radioId, noMetadataAvailable, itunesSongId, artworkUrlSmall, artworkUrlLarge, artistName, previewUrl, trackName, metadata, Integer.valueOf(mask), null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need null output
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: APIResponse.RadioMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time, in the same order as the options list, and each value
        // goes through the same delegate that reads it.
        writer.beginObject()
        writer.name("radio_id")
        this.radioIdAdapter.toJson(writer, value_.radioId)
        writer.name("no_metadata_available")
        this.noMetadataAvailableAdapter.toJson(writer, value_.noMetadataAvailable)
        writer.name("itunes_song_id")
        this.radioIdAdapter.toJson(writer, value_.itunesSongId)
        writer.name("artwork_url_small")
        this.artworkUrlSmallAdapter.toJson(writer, value_.artworkUrlSmall)
        writer.name("artwork_url_large")
        this.artworkUrlSmallAdapter.toJson(writer, value_.artworkUrlLarge)
        writer.name("artist_name")
        this.artworkUrlSmallAdapter.toJson(writer, value_.artistName)
        writer.name("preview_url")
        this.artworkUrlSmallAdapter.toJson(writer, value_.previewUrl)
        writer.name("track_name")
        this.artworkUrlSmallAdapter.toJson(writer, value_.trackName)
        writer.name("metadata")
        this.artworkUrlSmallAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }

    /**
     * The field is volatile so that a constructor found by one thread is seen by others; two
     * threads racing on the first partial object may both look it up, and the later write just
     * replaces an equivalent Constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<APIResponse.RadioMetadata>? = null
    private val noMetadataAvailableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "noMetadataAvailable")
    /**
     * The index order here fixes the case numbers and mask bits in fromJson, so reordering these
     * names without renumbering the cases would mix up properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("radio_id", "no_metadata_available", "itunes_song_id", "artwork_url_small", "artwork_url_large", "artist_name", "preview_url", "track_name", "metadata")
    /**
     * Both Long properties, radio_id and itunes_song_id, share this one delegate.
     */
    private val radioIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "radioId")
    /**
     * All seven String properties share this delegate; its element type is non-null, so each call
     * site turns a null result into an error.
     */
    private val artworkUrlSmallAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "artworkUrlSmall")

    override fun toString(): String {
        return "GeneratedJsonAdapter(APIResponse.RadioMetadata)"
    }
}
