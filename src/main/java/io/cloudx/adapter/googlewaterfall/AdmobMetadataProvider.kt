package io.cloudx.adapter.googlewaterfall

/**
 * Version of this adapter.
 */
internal const val AdapterVersion = "1.3.0.3"

/**
 * AdMob SDK version this adapter is built against.
 */
internal const val AdmobAdsSdkVersion = "1.3.0"
