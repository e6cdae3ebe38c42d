package sdk.network.data.manager

/** Runs the crowd SDK's passive collectors (connectivity, Wi-Fi, mobile, location) together. */
class CollectionManager(private val collectors: List<() -> Unit>) {

    fun collect() {
        collectors.forEach { it() }
    }

    companion object {
        /** The manager of the running SDK; null while the SDK is stopped. */
        @Volatile
        internal var current: CollectionManager? = null

        /** One collection round of every collector; nothing while the SDK is stopped. */
        @JvmStatic
        fun collectAll() {
            current?.collect()
        }
    }
}
