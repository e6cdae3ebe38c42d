package androidx.navigation.internal

class Log {

    companion object {
        /**
         * Tag and message are discarded, so nothing passed here reaches logcat.
         */
        fun i(tag: String, message: String) {
            // logging is disabled: does nothing
        }
    }
}
