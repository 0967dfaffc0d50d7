/*
 * Gson wrapper for the chapter list, read from the products key.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

class ChapterResponse {
    @SerializedName("products")
    var chapters: ArrayList<Chapter>? = null
}
