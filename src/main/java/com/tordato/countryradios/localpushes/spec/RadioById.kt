/*
 * A PushSpec that names its radio by a string id.
 */
package com.tordato.countryradios.localpushes.spec

data class RadioById(val id: String) : PushSpec
