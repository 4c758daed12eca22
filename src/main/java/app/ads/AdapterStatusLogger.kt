/*
 * Writes one debug log line per mediation adapter in a Google Mobile Ads initialization status,
 * under the MyAds tag.
 */
package app.ads

import android.util.Log

import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus

// Logs the initialization status of each mediation adapter
object AdapterStatusLogger {
    @JvmStatic
    fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        val adapterStatusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
        for (adapterClass in adapterStatusMap.keys) {
            // The key comes from the same map, so the value is treated as present and dereferenced
            // with !!. Latency is printed with %d as an integer.
            val status = adapterStatusMap[adapterClass]
            Log.d(
                "MyAds", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status!!.description, status.latency
                )
            )
        }
    }
}
