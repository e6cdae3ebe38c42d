package io.cloudx.sdk

interface CloudXDestroyable {
    fun destroy()
}
