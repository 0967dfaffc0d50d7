package com.syvarix.digital_circuit_system

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the "e_message" that a screen hands on when its request fails.
 */
class ErrorMessage : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error_message)

        // A missing extra gives null, and the view then shows no text.
        findViewById<TextView>(R.id.message).text = intent.getStringExtra("e_message")
    }
}
