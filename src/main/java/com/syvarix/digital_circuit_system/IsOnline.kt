/*
 * Reports whether the device has an active network on a transport that counts as connected. On API
 * 23 and up it inspects the active network's capabilities; below that it falls back to the
 * deprecated activeNetworkInfo type.
 */
package com.syvarix.digital_circuit_system

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class IsOnline() {

    companion object {

        fun isInternetAvailable(context: Context): Boolean {
            var result = false
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Any null step (no connectivity service, no active network or no capabilities)
                // leaves result at false.
                connectivityManager?.run {
                    connectivityManager.activeNetwork?.run {
                        connectivityManager.getNetworkCapabilities(this)?.run {
                            result = when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                                else -> false
                            }
                        }
                    }
                }
            } else {
                // Unlike the newer path, only Wi-Fi and mobile count here, so an ethernet
                // connection returns false on these versions.
                connectivityManager?.run {
                    connectivityManager.activeNetworkInfo?.run {
                        result = when (type) {
                            ConnectivityManager.TYPE_WIFI -> true
                            ConnectivityManager.TYPE_MOBILE -> true
                            else -> false
                        }

                    }
                }
            }
            return result
        }

    }

}
