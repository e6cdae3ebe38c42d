package sdk.data.model.test

/** A speed-test node as its description URL answers it (JSON). */
data class SpeedTestNode(val id: String? = null, val downloadUrl: String? = null, val uploadUrl: String? = null)
