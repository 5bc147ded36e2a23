package com.flurry.sdk;

/** Stand-in for the analytics SDK's frame-type enum (not served): the types the frames use. */
public enum ji {
    SESSION_ID,
    LOCALE,
    EVENTS_SUMMARY,
    NETWORK,
    NUM_ERRORS,
    REPORTING
}
