/*
 * Holds one timed status entry tied to its parent through carrierDataId.
 */
package pl.ixderia.app.repository.database.carrier

data class CarrierDataEntryDb (
    val id: Long,
    val carrierDataId:Long,
    val name:String,
    val time:Long,
    val status:String,
    val hidden:Boolean
)
