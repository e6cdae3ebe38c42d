/*
 * Empty final class holding no fields or methods.
 */
package com.tordato.countryradios.screens.podcasts;

public final class PodcastsUtils {
}
