/*
 * Retrofit API with one GET per content level: chapters by sub_id, topics by unit_id and detail by
 * topic_id, each parsed by Gson into its response wrapper.
 */
package com.syvarix.digital_circuit_system

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface FeedInterface{

    @GET("get_edu_chapters.php")
    fun getChapters(@Query("sub_id") sub_id : String) : Call<ChapterResponse>

    @GET("get_edu_topics.php")
    fun getTopics(@Query("unit_id") unit_id : String) : Call<TopicResponse>

    @GET("get_edu_detail.php")
    fun getDetail(@Query("topic_id") topic_id : String) : Call<DetailResponse>


    companion object Factory {
        var BASE_URL = "https://api.example/notes/individual/"

        fun create() : FeedInterface {

            // Each create call builds a new Retrofit client from the current BASE_URL; the
            // relative paths above resolve against it, which needs its trailing slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(FeedInterface::class.java)

        }
    }

}
