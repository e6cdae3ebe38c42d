package com.tordato.countryradios.base.adapters.utils

/**
 * An entry of a BaseItemAdapter list: a wrapped item ([ItemWrapper]) or a native ad ([NativeAdItem]).
 */
interface ListItem
