package com.syvarix.digital_circuit_system

import android.app.Activity
import android.net.NetworkCapabilities

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

import stubs.FeedServer

import java.util.concurrent.TimeUnit

/**
 * The start, not a test: runs the app as a phone would from SplashActivity, against the feed
 * server stand-in (or -Dfeed.url), and prints each screen that it opens. -Dtaps lists what a user
 * taps, in order; -Dnetwork=off starts with no network, and the tap "network on" brings one up.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        // The local server runs only when no feed.url is given; server?.stop() then stops only
        // that one.
        val server = if (System.getProperty("feed.url") == null) FeedServer() else null
        FeedInterface.BASE_URL = System.getProperty("feed.url") ?: server!!.url
        if (System.getProperty("network") == "off") Phone.network(null)

        var screen = show(Phone.open(SplashActivity::class.java))
        // Covers the splash screen's 3-second wait before it starts the next screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        screen = follow(screen)
        // An empty taps property splits to one blank entry, which the filter drops.
        for (tap in System.getProperty("taps", "").split(",").filter { it.isNotBlank() }) {
            println("-> tap: $tap")
            if (tap == "network on") Phone.network(NetworkCapabilities.TRANSPORT_WIFI) else Phone.tap(screen, tap)
            screen = follow(screen)
        }
        server?.stop()
    }

    private fun show(screen: Activity) = screen.also { println(Phone.screen(it).joinToString("\n")) }

    private fun follow(from: Activity): Activity {
        var screen = from
        // Follows each screen that the last one started and returns the first that starts none.
        while (true) screen = Phone.next(screen)?.let { show(it) } ?: return screen
    }
}
