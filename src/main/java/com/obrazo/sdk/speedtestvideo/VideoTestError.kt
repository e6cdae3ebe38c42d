/*
 * Lists the ways a video test can fail; subtypes either record exception lists or pass an optional
 * details map to the shared details property, which stays null for the others.
 */
package com.obrazo.sdk.speedtestvideo

sealed class VideoTestError(
    val details: Map<String, Any>? = null
) {
    class VideoPlayerPlaybackException(
        /** Playback exceptions recorded during this test. */
        val playbackExceptions: List<Any> = emptyList()
    ) : VideoTestError()

    class VideoMediaCodecException(
        /** Codec exceptions recorded during this test. */
        val codecExceptions: List<Any> = emptyList()
    ) : VideoTestError()

    class VideoPlayerLoadTimeout(
        details: Map<String, Any>?
    ) : VideoTestError(details)

    class VideoPlayerStallTimeout(
        details: Map<String, Any>?
    ) : VideoTestError(details)

    object UserBackgrounded : VideoTestError()

    class VideoPlayerCreationFailed(
        details: Map<String, Any>?
    ): VideoTestError(details)

    class VideoPlayerSetupError protected constructor() : VideoTestError()

    sealed class InvalidConfig(
            details:  Map<String, Any>?
    ) : VideoTestError(details) {

        /**
         * NoAssetUrls and ParameterOutOfSpec pass null, so their details are always null;
         * ParameterOutOfSpec names the offending parameter instead.
         */
        object NoAssetUrls : InvalidConfig(null)

        data class ParameterOutOfSpec(val parameter: String) : InvalidConfig(null) {
            init {
                "parameter out of spec: $parameter"
            }
        }
    }
}
