package com.garlano.ituner.media.service2.dependencies.metadata

import kotlinx.coroutines.channels.ProducerScope

/**
 * Where the local player's stream titles (ICY metadata, ExoPlayerListener) go: the producer of
 * the flow that collects them, set on LocalRemotePlayer.metadata while one is collected.
 */
class MetadataSource(@JvmField val producer: ProducerScope<String>)
