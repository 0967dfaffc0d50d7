/*
 * Gson model of one topic detail: id, title and an HTML description.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

data class Detail(
    @SerializedName("topic_id") var id : Int,
    @SerializedName("topic_title") var title : String,
    @SerializedName("description") var desc : String
)
