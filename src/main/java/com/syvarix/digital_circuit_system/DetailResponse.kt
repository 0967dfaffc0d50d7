/*
 * Gson wrapper for the detail list, read from the products key.
 */
package com.syvarix.digital_circuit_system

import com.google.gson.annotations.SerializedName

class DetailResponse {
    @SerializedName("products")
    var details: ArrayList<Detail>? = null
}
