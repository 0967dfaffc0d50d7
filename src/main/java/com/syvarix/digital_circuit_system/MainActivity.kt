/*
 * Loads a fixed subject's chapters from the server into a RecyclerView and opens TopicActivity for
 * the chapter a user taps, passing unit_id and unit_title. An interstitial ad is preloaded in
 * onCreate and shown through showAd, gated by a click counter. Any HTTP error or failed call opens
 * ErrorMessage and finishes this activity.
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

class MainActivity : AppCompatActivity() {
    private lateinit var mInterstitialAd: InterstitialAd
    var recyclerAdapter : ChapterRecyclerAdapter? = null
    lateinit var recyclerView: RecyclerView

    companion object{
        /**
         * Lives in the companion, so the click count is shared by every MainActivity instance and
         * survives the activity being recreated while the process lives.
         */
        var counter : Int=0
    }

    val TAG = "MainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        mInterstitialAd = InterstitialAd(this)
        // The interstitial is loaded here, and again each time one is shown.
        mInterstitialAd.adUnitId = "YOUR_AD_UNIT_ID"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)






        loadChapters()
    }

    fun loadChapters()
    {
        val feedInterface = FeedInterface.create()

        val request = feedInterface.getChapters("60")

        Log.d("REQUEST", "" + request.toString())

        request.enqueue( object  : Callback<ChapterResponse> {

            override fun onResponse(call: Call<ChapterResponse>, response: Response<ChapterResponse>?) {
                Log.d("REQUESTx", "" + response)
                // On a non-2xx status, pass the code to ErrorMessage, e.g. "Error Code: 500".
                if(response!!.isSuccessful ==false)
                {
                    val intent = Intent(this@MainActivity, ErrorMessage::class.java)
                    intent.putExtra("e_message", "Error Code: " + response.code())
                    startActivity(intent)
                    this@MainActivity.finish()

                    Log.d(TAG, "Code: " + response.code())
                    return
                }
                val  chapterResponse = response.body()
                val chapters = chapterResponse?.chapters


                val chapterList : MutableList<Chapter> = ArrayList()
                // A successful response without a products list throws here.
                val loadedChapters = chapters!!

                Log.d(TAG, ""+ loadedChapters.size)

                for (chapter in loadedChapters)
                {

                    // Copies each item into a new Chapter so the adapter holds its own list.
                    chapterList.add(Chapter(chapter.id, chapter.title))
                }

                recyclerAdapter = ChapterRecyclerAdapter(applicationContext, chapterList)
                recyclerView.adapter = recyclerAdapter
                // The handler is read at click time, so setting it after the adapter is attached
                // still takes effect. The counter is bumped before showAd so the fifth tap is the
                // one that can show the ad; navigation happens either way.
                recyclerAdapter?.onItemClick={chapter ->

                    counter++
                    showAd()

                    val intent = Intent(this@MainActivity, TopicActivity::class.java)
                        intent.putExtra("unit_id", chapter.id.toString())
                        intent.putExtra("unit_title", chapter.title)
                        startActivity(intent)


                }


            }

            override fun onFailure(call: Call<ChapterResponse>, t: Throwable) {
                val intent = Intent(this@MainActivity, ErrorMessage::class.java)
                intent.putExtra("e_message", "Code: " + t.message)
                startActivity(intent)
                this@MainActivity.finish()

                Log.d(TAG, "Error message: " + t.message)
            }


        })
    }

    // Shows the interstitial once every five chapter clicks
    fun showAd()
    {
        if(counter >= 5)
        {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                // Requests the next ad right after showing, so one can be ready by the next fifth
                // tap.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                Log.d("TAG", "Counter: "+ counter)
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet." + counter)

            }

            // Reset happens even when no ad was ready, so a missed ad waits another five taps
            // rather than retrying on the sixth.
            counter = 0
        }
    }
}
