/*
 * Marker interface for suggestion entries; it declares no methods.
 */
package com.garlano.ituner.usecases.playables.suggestions;

public interface SuggestionItem {
}
