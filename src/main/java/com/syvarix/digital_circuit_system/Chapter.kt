/*
 * Gson model of one chapter, mapping the unit_id and unit_title fields.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

data class Chapter(
    @SerializedName("unit_id") var id : Int,
    @SerializedName("unit_title") var title : String
)
