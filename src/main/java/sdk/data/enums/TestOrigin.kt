package sdk.data.enums

/** Who started a test: the user, or the SDK's background scheduler (TestManager). */
enum class TestOrigin { MANUAL, BACKGROUND }
