package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.mytuner.dataprovider.api.APIResponse
import java.util.Date

/**
 * One answer of the metadata API (BackgroundWorkCoroutine kind 1 makes it; MetadataFlowCollector
 * turns it into a TrackMetadata): the station's metadata, or null, and when it was fetched.
 */
class MetadataResult(val data: APIResponse.RadioMetadata?, val timestamp: Date)
