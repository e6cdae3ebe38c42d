package com.garlano.ituner.ad.listener

/** An ad event handed to AdEventTracker: OnAdEvent or OnAdEventMetadata. */
interface AdEvent
