package com.pelmelix.m2sdk.data_collection.datausage

/** The data used over Wi-Fi between two counter snapshots (it may reach the higher Wi-Fi rate). */
class WifiUsageRange(id: Int, start: UsageSnapshot, end: UsageSnapshot) : UsageRange(id, start, end)
