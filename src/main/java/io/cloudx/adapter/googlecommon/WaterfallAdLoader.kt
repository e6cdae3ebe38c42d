package io.cloudx.adapter.googlecommon

/** Why a load failed, as far as the worker cares: the first two won't get better by retrying. */
enum class LoadErrorKind { INVALID_REQUEST, APP_ID_MISSING, OTHER }

/** Where a loader reports its result. */
interface AdLoadCallbacks<in T> {
    fun onLoaded(loader: WaterfallAdLoader<*>, ad: T, response: LoadedAdResponse)
    fun onFailed(loader: WaterfallAdLoader<*>, kind: LoadErrorKind, response: LoadedAdResponse)
}

/** Loads the ads of one banner/MREC/native placement, one at a time. */
interface WaterfallAdLoader<T : Any> {
    fun load(callbacks: AdLoadCallbacks<in T>)
    fun pause()
    fun resume()
    fun destroy()
    /** The loaded ad is being served: the loader stops reporting and is not reused. */
    fun detachForServe()
}
