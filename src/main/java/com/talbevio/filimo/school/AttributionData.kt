/*
 * Holds a snapshot of an AdTrace attribution as nullable strings for logging. The Factory copies
 * eight attribution fields, so the cost, referrer and extra values it produces stay null. toString
 * prints only six labelled fields.
 */
package com.talbevio.filimo.school

import io.adtrace.sdk.AdTraceAttribution

data class AttributionData(
    private val token: String? = null,
    private val name: String? = null,
    private val network: String? = null,
    private val campaign: String? = null,
    private val adGroup: String? = null,
    private val creative: String? = null,
    private val clickLabel: String? = null,
    private val adid: String? = null,
    private val costType: String? = null,
    private val costAmount: String? = null,
    private val costCurrency: String? = null,
    private val fbInstallReferrer: String? = null,
    private val extraValue1: String? = null,
    private val extraValue2: String? = null,
    private val extraValue3: String? = null,
) {
    companion object Factory {
        fun createFromAttribution(adTraceAttribution: AdTraceAttribution): AttributionData {
            return AttributionData(
                token = adTraceAttribution.trackerToken,
                name = adTraceAttribution.trackerName,
                network = adTraceAttribution.network,
                campaign = adTraceAttribution.campaign,
                adGroup = adTraceAttribution.adgroup,
                creative = adTraceAttribution.creative,
                clickLabel = adTraceAttribution.clickLabel,
                adid = adTraceAttribution.adid
            )
        }

    }

    /**
     * Omits clickLabel, adid and the remaining fields. For example, an attribution with network
     * "organic" and no campaign prints "... network organic campaign null ...".
     */
    override fun toString(): String {
        return "token $token name $name network $network campaign $campaign adGroup $adGroup creative $creative"
    }
}
