package pl.ixderia.app.repository.remote.model

import com.squareup.moshi.JsonClass

/**
 * One parcel of an exported or imported list; read and written by ImportExportApiJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class ImportExportApi(val name: String, val trackingNumber: String)
