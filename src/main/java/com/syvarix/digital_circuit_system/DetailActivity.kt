/*
 * Fetches one topic's detail by the topic_id extra and renders its description as HTML in a
 * WebView, titling the screen from topic_title. An HTTP error or a failed call opens ErrorMessage
 * with a message and finishes this activity.
 */
package com.syvarix.digital_circuit_system

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailActivity : AppCompatActivity() {

    val TAG = "DetailActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)


        loadDetail()

    }

    fun loadDetail()
    {
        val webView = findViewById<WebView>(R.id.webView)
        // Both extras are read as Strings; a missing topic_id makes the !! below throw before any
        // request is sent.
        val id = intent.getStringExtra("topic_id")
        title = intent.getStringExtra("topic_title")

        val feedInterface = FeedInterface.create()

       feedInterface.getDetail(id!!).enqueue(object : Callback<DetailResponse>{
           override fun onResponse(call: Call<DetailResponse>, response: Response<DetailResponse>?) {
               Log.d("REQUESTx", "" + response)
               // On a non-2xx status, hand off to ErrorMessage with the code, e.g. "Error Code:
               // 404", and stop.
               if(response!!.isSuccessful ==false)
               {
                   val intent = Intent(this@DetailActivity, ErrorMessage::class.java)
                   intent.putExtra("e_message", "Error Code: " + response.code())
                   startActivity(intent)
                   this@DetailActivity.finish()

                   Log.d(TAG, "Code: " + response.code())
                   return
               }
               val  detailResponse = response.body()
               val details = detailResponse?.details

               // Each load replaces the WebView content, so with three details only the last one's
               // desc stays visible; a null products list throws here.
               for (detail in details!!)
               {
                   webView.loadDataWithBaseURL("", detail.desc, "text/html", "UTF-8", null)
               }

           }

           override fun onFailure(call: Call<DetailResponse>, t: Throwable) {
               val intent = Intent(this@DetailActivity, ErrorMessage::class.java)
               intent.putExtra("e_message", "Error : " + t.message)
               startActivity(intent)
               this@DetailActivity.finish()

               Log.d(TAG, "Error message: " + t.message)
           }

       })
    }
}
