// Stand-in for the app's API server, which can't be had here, written from this app's callers (ApiInterface,
// DataEncryptInterceptor, ResponseConverter and the entities' serialized names): a local HTTP server on
// 127.0.0.1 that answers the five GET calls from the data in api-data.json beside it. Each body is
// {"final":{"err","f","m"}} in the API's protocol encoding, and the "ctxt" header carries the country.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64

class ApiServer(
    private val data: JsonObject = JsonParser.parseReader(
        ApiServer::class.java.getResourceAsStream("api-data.json")!!.reader()
    ).asJsonObject
) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The value for the app's "api_base_url" setting. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/v1/") { answer(it) }
    }

    fun start(): ApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val final = when (exchange.requestURI.path) {
            "/api/v1/qaco/" -> routes().firstOrNull { it["wlPk"].asString == query["cnwPk"] }
                ?.let { ok(withAddress(it)) } ?: error(ROUTE_NOT_FOUND, "no route ${query["cnwPk"]}")
            "/api/v1/qasm/" -> ok(JsonArray().apply {
                routes().filter { it["wlVip"].asInt == 0 }.forEach { add(withAddress(it)) }
            })
            "/api/v1/qass/" -> ok(data["groups"])
            "/api/v1/ccupup/" -> ok(data["version"])
            "/api/v1/qaaadd/" -> ok(data["adConfig"])
            else -> null
        }
        if (final == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val body = encode(JsonObject().apply { add("final", final) }.toString()).toByteArray()
            exchange.responseHeaders.add("ctxt", data["country"].asString)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
        exchange.close()
    }

    private fun routes(): List<JsonObject> =
        data["groups"].asJsonArray.flatMap { it.asJsonObject["wl"].asJsonArray }.map { it.asJsonObject }

    /** A copy of the route whose cDest, the address to connect to, is the first of its addresses. */
    private fun withAddress(route: JsonObject): JsonObject = route.deepCopy().apply {
        route["wlDest"].asJsonArray.firstOrNull()?.let { add("cDest", it) }
    }

    private fun ok(f: JsonElement) = JsonObject().apply {
        addProperty("err", 0)
        add("f", f)
        addProperty("m", "ok")
    }

    private fun error(err: Int, m: String) = JsonObject().apply {
        addProperty("err", err)
        addProperty("m", m)
    }

    companion object {

        const val ROUTE_NOT_FOUND = 1004

        /** The API's protocol encoding: each byte in 11..126 swapped with its pair (odd up, even down), then Base64. */
        fun encode(json: String): String = Base64.getEncoder().encodeToString(json.toByteArray().map {
            if (it in 11..126) (if (it % 2 == 1) it + 1 else it - 1).toByte() else it
        }.toByteArray())
    }
}
