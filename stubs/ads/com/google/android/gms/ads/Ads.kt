// Stand-in for the ad SDK: only the members the app calls. No ad service is reached; a load
// completes at once and show() logs the ad instead of drawing it.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    /**
     * Does nothing, unlike the SDK's initialize.
     */
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(val context: Context) {
    var adUnitId: String? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    /** Shows the loaded ad once; it must be loaded again before it can show again. */
    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Log.d("Ads", "Interstitial ad shown: $adUnitId")
    }
}
