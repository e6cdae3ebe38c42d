package com.garlano.coreprovider.ads.domain

/** Marks a banner unit as a custom-size (MREC, 300x250) unit. */
class AdExtras
