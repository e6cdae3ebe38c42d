/*
 * Groups a search UUID with station ids and podcasts; list entries may be null.
 */
package com.garlano.mytuner.dataprovider.api

data class GlobalSearchResult(
    val searchUuid: String?,
    val stations: List<Long?>,
    val podcasts: List<APIResponse.APIPodcast?>
)
