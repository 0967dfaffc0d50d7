/*
 * Shows a splash layout, initializes AdMob, then after a three-second delay routes to MainActivity
 * or NoInternetConnection depending on IsOnline, finishing itself either way. The delayed Runnable
 * is posted on a Handler in onCreate and removed in onDestroy, so it cannot fire after the
 * activity is torn down.
 */
package com.syvarix.digital_circuit_system

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds

class SplashActivity : AppCompatActivity() {

    // Duration of wait
    private val SPLASH_DELAY = 3000L
    private var mDelayHandler: Handler? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // AdMob Initialize
        MobileAds.initialize(this)

        mDelayHandler = Handler()
        mDelayHandler!!.postDelayed(mRunnable, SPLASH_DELAY)

    }

    // Navigate with delay
    internal val mRunnable: Runnable = Runnable {
        // Skips navigation when the activity is already finishing, for example if the user pressed
        // Back during the delay.
        if (!isFinishing) {
            if (IsOnline.isInternetAvailable(this)) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(applicationContext, NoInternetConnection::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    public override fun onDestroy() {
        if (mDelayHandler != null) {
            mDelayHandler!!.removeCallbacks(mRunnable)
        }
        super.onDestroy()
    }
}
