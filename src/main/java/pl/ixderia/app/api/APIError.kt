package pl.ixderia.app.api

import com.squareup.moshi.JsonClass

/**
 * The server's error body, {"error": "..."}; read by APIErrorJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class APIError(val error: String)
