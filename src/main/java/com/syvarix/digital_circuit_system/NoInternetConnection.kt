/*
 * Shows an offline screen whose retry button asks IsOnline again; only when a connection is
 * reported does it open MainActivity and finish itself, otherwise the tap does nothing.
 */
package com.syvarix.digital_circuit_system

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class NoInternetConnection : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_connection)

        val tryAgainButton = findViewById<Button>(R.id.retryBtn)
        tryAgainButton.setOnClickListener {
            if (IsOnline.isInternetAvailable(this)) {
                val intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
}
