/*
 * Drives the app's screens under Robolectric against a local FeedServer, checking which screen
 * each one starts, with which extras, and what it shows. setUp points FeedInterface.BASE_URL at
 * that server and zeroes MainActivity.counter before every test, because both are static and
 * outlive a test; tearDown stops the server. Tests set the network through Phone.network before
 * opening screens that check it. Phone.open runs the looper until lists and pages fill or the
 * screen finishes, so assertions can follow it at once.
 */
package com.syvarix.digital_circuit_system

import android.app.Activity
import android.content.Intent
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

import stubs.FeedServer

import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server on its own
     * port.
     */
    private val server = FeedServer()

    @Before
    fun setUp() {
        // Resetting both keeps one test's URL change or tap count from leaking into the next.
        FeedInterface.BASE_URL = server.url
        MainActivity.counter = 0
    }

    @After
    fun tearDown() = server.stop()

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so a second call returns the
     * next one or null.
     */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Matches the screen by class name, and each extra pair as key to expected string value.
     */
    private fun assertStarted(screen: Class<*>, intent: Intent?, vararg extras: Pair<String, String>) {
        assertEquals(screen.name, intent!!.component!!.className)
        extras.forEach { assertEquals(it.second, intent.getStringExtra(it.first)) }
    }

    @Test
    fun splashOpensMainWhenOnlineAndNoInternetWhenOffline() {
        for ((transport, next) in listOf(TRANSPORT_WIFI to MainActivity::class.java, null to NoInternetConnection::class.java)) {
            Phone.network(transport)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Nothing may start by 2900 ms and something must by 3000 ms, pinning the splash delay
            // inside that window.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
            assertNull(shadowOf(splash).peekNextStartedActivity())
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            assertStarted(next, started(splash))
            assertTrue(splash.isFinishing)
        }
    }

    @Test
    fun retryOpensMainOnlyOnceOnline() {
        Phone.network(null)
        val screen = Phone.open(NoInternetConnection::class.java)
        // While offline, Retry must start nothing and leave the screen open.
        Phone.tap(screen, "Retry")
        assertNull(started(screen))
        assertFalse(screen.isFinishing)

        Phone.network(TRANSPORT_CELLULAR)
        Phone.tap(screen, "Retry")
        assertStarted(MainActivity::class.java, started(screen))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun onlineMeansWifiCellularOrEthernet() {
        val context = RuntimeEnvironment.getApplication()
        for (transport in listOf(TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_ETHERNET)) {
            Phone.network(transport)
            assertTrue(IsOnline.isInternetAvailable(context))
        }
        // A network with Bluetooth as its only transport counts as offline.
        Phone.network(TRANSPORT_BLUETOOTH)
        assertFalse(IsOnline.isInternetAvailable(context))
        Phone.network(null)
        assertFalse(IsOnline.isInternetAvailable(context))
    }

    @Test
    fun errorMessageShowsItsMessage() {
        val screen = Phone.open(ErrorMessage::class.java, "e_message" to "Error Code: 500")
        // Phone.screen prefixes each text with two spaces.
        assertTrue(Phone.screen(screen).contains("  Error Code: 500"))
    }

    @Test
    fun chapterListOpensTheChaptersTopics() {
        val main = Phone.open(MainActivity::class.java)
        // drop(1) skips the title line.
        assertEquals(listOf("  Logic Gates", "  Number Systems", "  Flip-Flops"), Phone.screen(main).drop(1))
        Phone.tap(main, "Number Systems")
        assertStarted(TopicActivity::class.java, started(main), "unit_id" to "2", "unit_title" to "Number Systems")
    }

    @Test
    fun topicListOpensTheTopicsPage() {
        val topics = Phone.open(TopicActivity::class.java, "unit_id" to "1", "unit_title" to "Logic Gates")
        assertEquals(listOf("== TopicActivity: Logic Gates", "  AND Gate", "  OR Gate", "  NOT Gate"), Phone.screen(topics))
        Phone.tap(topics, "OR Gate")
        assertStarted(DetailActivity::class.java, started(topics), "topic_id" to "12", "topic_title" to "OR Gate")
    }

    @Test
    fun topicPageLoadsItsHtml() {
        val detail = Phone.open(DetailActivity::class.java, "topic_id" to "21", "topic_title" to "Binary Numbers")
        assertEquals(listOf("== DetailActivity: Binary Numbers", "  <h2>Binary Numbers</h2><p>Base 2: each digit is 0 or 1.</p>"),
            Phone.screen(detail))
    }

    @Test
    fun failedRequestsOpenTheErrorScreen() {
        // FeedServer looks up the path without its leading slash, so
        // "missing/get_edu_chapters.php" matches no route and gets a 404.
        FeedInterface.BASE_URL = server.url + "missing/"
        val main = Phone.open(MainActivity::class.java)
        assertTrue(main.isFinishing)
        assertStarted(ErrorMessage::class.java, started(main), "e_message" to "Error Code: 404")

        // The socket binds a free port and closes again, so the URL names a port that nothing
        // listens on and the connection is refused.
        FeedInterface.BASE_URL = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        val topics = Phone.open(TopicActivity::class.java, "unit_id" to "1", "unit_title" to "Logic Gates")
        assertTrue(topics.isFinishing)
        val message = started(topics)!!.getStringExtra("e_message")!!
        assertTrue(message, message.startsWith("Error : Failed to connect"))
    }

    @Test
    fun fifthTapAcrossListsShowsTheAd() {
        val main = Phone.open(MainActivity::class.java)
        // The counter is shared across lists: three chapter taps plus one topic tap make 4.
        repeat(3) { Phone.tap(main, "Logic Gates") }
        val topics = Phone.open(TopicActivity::class.java, "unit_id" to "1", "unit_title" to "Logic Gates")
        Phone.tap(topics, "AND Gate")
        assertEquals(4, MainActivity.counter)
        Phone.tap(topics, "OR Gate")
        // The fifth tap logs "Counter : 5" under "TAG" and resets the counter; the stub ad logs
        // under "Ads" instead.
        assertEquals(listOf("Counter : 5"), ShadowLog.getLogsForTag("TAG").map { it.msg })
        assertEquals(0, MainActivity.counter)
    }
}
