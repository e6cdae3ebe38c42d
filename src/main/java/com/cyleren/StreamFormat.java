package com.cyleren;

/** The adaptive streaming format of a video-test stream. */
public enum StreamFormat {
    DASH,
    HLS
}
