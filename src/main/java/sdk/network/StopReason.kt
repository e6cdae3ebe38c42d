package sdk.network

/** Whether a collector of the crowd SDK is running. */
enum class StopReason { STARTED, STOPPED }
