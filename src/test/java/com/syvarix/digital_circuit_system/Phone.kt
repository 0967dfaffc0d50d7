package com.syvarix.digital_circuit_system

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

import java.time.Duration

/**
 * The host's part of a phone under Robolectric, for the tests and the start: it opens the screens
 * that the app starts, lets the feed's replies arrive, and reads and taps what a user sees.
 */
object Phone {

    fun open(intent: Intent): Activity {
        // Takes the class from the intent, so next() can open whatever screen the app started.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        settle(activity)
        return activity
    }

    fun open(screen: Class<out Activity>, vararg extras: Pair<String, String>) =
        open(Intent(RuntimeEnvironment.getApplication(), screen).apply { extras.forEach { putExtra(it.first, it.second) } })

    /** Runs the main looper until each list and page of the screen is filled, or the screen has moved on. */
    private fun settle(activity: Activity) {
        // At most 500 rounds; after the last one it returns without failing even if nothing
        // settled.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Views other than lists and pages never hold it back, so such a screen settles in the
            // first round.
            if (activity.isFinishing || views(activity).all {
                    when (it) {
                        is RecyclerView -> it.adapter != null
                        is WebView -> shadowOf(it).lastLoadDataWithBaseURL != null
                        else -> true
                    }
                }) {
                // One more idle lets work that was posted when the last view filled run before the
                // checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                return
            }
            // Real time for the feed's replies, which arrive off the main looper.
            Thread.sleep(10)
        }
    }

    /** The screen that [activity] started, opened, or null when it started none. */
    fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.let { open(it) }

    fun tap(activity: Activity, text: String) {
        // Exact text, first match in view-tree order.
        val view = views(activity).firstOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("No '$text' on ${activity.javaClass.simpleName}")
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What a user sees: the title, each text and button, the HTML that a page loaded. */
    fun screen(activity: Activity) = listOf("== ${activity.javaClass.simpleName}: ${activity.title}") +
        views(activity).mapNotNull {
            when (it) {
                is Button -> "  [${it.text}]"
                is TextView -> it.text.takeIf { it.isNotEmpty() }?.let { "  $it" }
                is WebView -> shadowOf(it).lastLoadDataWithBaseURL?.let { "  ${it.data}" }
                else -> null
            }
        }

    /** The phone's one network, by its transport, or none. */
    fun network(transport: Int?) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // With no transport this only marks the default network inactive and sets no capabilities.
        connectivity.setDefaultNetworkActive(transport != null)
        if (transport == null) return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        connectivity.setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun views(activity: Activity): List<View> {
        val all = ArrayList<View>()
        fun walk(view: View) {
            all.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // The walk starts below the action bar, so the title comes from activity.title instead.
        walk(activity.findViewById(android.R.id.content))
        return all
    }
}
