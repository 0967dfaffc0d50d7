/*
 * Gson wrapper whose products JSON array becomes the topics list, left null if absent.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

class TopicResponse {
    @SerializedName("products")
    var topics: ArrayList<Topic>? = null
}
