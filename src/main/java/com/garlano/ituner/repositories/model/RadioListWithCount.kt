package com.garlano.ituner.repositories.model

/** A radio list (region) with the number of its visible radios. */
data class RadioListWithCount(val id: Long, val count: Long, val name: String)
