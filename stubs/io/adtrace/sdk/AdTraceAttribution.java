package io.adtrace.sdk;

/** Stand-in (see AdTrace): the attribution of this install. */
public final class AdTraceAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
