package com.drabenex.xmediator.core.domain.native_

/** The parts of a native ad's layout that a network can fill. */
enum class NativeComponent {
    TITLE_LABEL,
    BODY_LABEL,
    ADVERTISER_LABEL,
    CALL_TO_ACTION_BUTTON,
    ICON_IMAGE_VIEW,
    STAR_RATING_VIEW,
    OPTIONS_VIEW,
    MEDIA_VIEW,
}
