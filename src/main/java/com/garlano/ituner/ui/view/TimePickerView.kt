package com.garlano.ituner.ui.view

import android.content.Context
import android.widget.TimePicker

/** The time picker of TimePreferenceDialog. */
class TimePickerView(context: Context) : TimePicker(context)
