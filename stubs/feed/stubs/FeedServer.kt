// Stand-in for the feed server behind FeedInterface.BASE_URL, for the tests and the start: a
// loopback HTTP server that answers the three PHP calls from the rows in stubs/feed.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

// The topics table serves both the topic lists and the topic pages.
private val ROUTES = mapOf(
    "get_edu_chapters.php" to "units", "get_edu_topics.php" to "topics", "get_edu_detail.php" to "topics"
)

class FeedServer(data: File = File("stubs/feed.json")) {
    private val tables = Gson().fromJson(data.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            // Each path reads one table; its one query parameter picks the rows by that field.
            val rows = ROUTES[exchange.requestURI.path.removePrefix("/")]?.let { tables.getAsJsonArray(it) }
            if (rows == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val (key, value) = (exchange.requestURI.query ?: "=").split("=", limit = 2)
                val products = JsonArray()
                rows.map { it.asJsonObject }.filter { it.get(key)?.asString == value }.forEach(products::add)
                val body = JsonObject().apply { add("products", products) }.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
