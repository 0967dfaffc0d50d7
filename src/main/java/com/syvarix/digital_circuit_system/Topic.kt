/*
 * Holds one topic, filled by Gson from the topic_id and topic_title keys.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

data class Topic(@SerializedName("topic_id") var id: Int, @SerializedName("topic_title") var title: String)
