/*
 * Wraps one raw string value, compared by value like any data class.
 */
package com.garlano.ituner.repositories.hometabs

data class TopStationsType(val rawValue: String) {

    companion object

}
