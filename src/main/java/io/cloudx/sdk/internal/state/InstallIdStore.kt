package io.cloudx.sdk.internal.state

/** Where the install id survives a reinstall (Block Store backs it up with the device). */
internal interface InstallIdStore {
    suspend fun retrieve(): String?
    suspend fun store(value: String)
}
