package pl.ixderia.app.repository.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer to an export: the ID under which the server keeps the list; read by ExportApiResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ExportApiResponse(@Json(name = "ID") val idCopy: String)
