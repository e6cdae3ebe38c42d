/*
 * Declares no members, so implementing it requires no methods.
 */
package com.tordato.countryradios.screens.podcasts;

public interface PodcastsCallbacks {
}
