/*
 * Lists the topics of one unit: it reads the unit id and title from the launching intent, fetches
 * topics asynchronously through FeedInterface with Retrofit, and shows them through
 * TopicRecyclerAdapter. An HTTP error code or a network failure forwards a message to ErrorMessage
 * and closes this screen. Tapping a topic opens DetailActivity and bumps the shared
 * MainActivity.counter, which showAd uses to show an interstitial once the count reaches five.
 */
package com.syvarix.digital_circuit_system

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopicActivity : AppCompatActivity() {

    // Variable for InterstitialAd App
    private lateinit var mInterstitialAd: InterstitialAd

    var recyclerAdapter: TopicRecyclerAdapter? = null
    lateinit var recyclerView: RecyclerView
    val TAG:String = "MainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)

        // The interstitial is requested up front so it has time to load before showAd may need it.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // Loading Recyclerview Item
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        loadTopics()
    }

    fun loadTopics() {

        // Both extras come from the launching intent; getStringExtra returns null when an extra is
        // absent.
        val unitID = intent.getStringExtra("unit_id")
        title = intent.getStringExtra("unit_title")

        val feedInterface = FeedInterface.Factory.create()
        val request = feedInterface.getTopics(unitID)
        Log.d("REQUEST","" + request.toString())
        request.enqueue(object : Callback<TopicResponse>{
            override fun onResponse(call: Call<TopicResponse>, response: Response<TopicResponse>?) {
                Log.d("REQUESTx","" + response)

                // HTTP error codes arrive in onResponse, not onFailure, so they are handled here
                // by showing the code, for example Error Code: 404.
                if(!response!!.isSuccessful){
                    val intent = Intent(this@TopicActivity,ErrorMessage::class.java)
                    intent.putExtra("e_message", "Error Code: " + response.code())
                    startActivity(intent)
                    finish()
                    Log.d(TAG, "Code: " + response.code())
                    return
                }

                val topics = response.body()!!.topics
                val topicList = ArrayList<Topic>()

                Log.d(TAG,"" + topics!!.size)

                // Each parsed topic is copied into a new list that the adapter receives.
                for (topic in topics){
                    topicList.add(Topic(topic.id, topic.title))
                }

                recyclerAdapter = TopicRecyclerAdapter(applicationContext, topicList)
                recyclerView.adapter = recyclerAdapter

                recyclerAdapter?.onItemClick = { topic ->
                    MainActivity.counter += 1
                    showAd()
                    val intent = Intent(this@TopicActivity, DetailActivity::class.java)
                    intent.putExtra("topic_id", "" + topic.id)
                    intent.putExtra("topic_title", topic.title)
                    startActivity(intent)
                }

            }

            override fun onFailure(call: Call<TopicResponse>, t: Throwable) {
                val intent = Intent(this@TopicActivity, ErrorMessage::class.java)
                intent.putExtra("e_message", "Error : ${t.message}")
                startActivity(intent)
                finish()

                Log.d(TAG, "Error message: "+ t.message)
            }
        })
    }

    fun showAd() {
        // With counter at 5 after a fifth tap, the ad is shown if ready, and counter returns to 0
        // even when it was not loaded, so the next chance comes five taps later.
        if (MainActivity.counter >= 5) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                // A new ad is requested right after showing so the next cycle can have one ready.
                mInterstitialAd.loadAd(AdRequest.Builder().build())

                Log.d("TAG", "Counter : " + MainActivity.counter)
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet." + MainActivity.counter)
            }
            MainActivity.counter = 0
        }
    }

}
