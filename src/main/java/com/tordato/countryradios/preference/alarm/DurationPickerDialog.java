/*
 * Declares an empty final class that the sleep timer click listener creates, gives arguments and
 * shows.
 */
package com.tordato.countryradios.preference.alarm;

public final class DurationPickerDialog {}
