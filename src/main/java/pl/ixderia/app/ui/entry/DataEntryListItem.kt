/*
 * Data class of six mutable fields; equals and hashCode use all of them.
 */
package pl.ixderia.app.ui.entry

data class DataEntryListItem (
        var id:Long,
        var carrierDataId:Long,
        var name:String,
        var time:String,
        var status:String,
        var isHidden:Boolean
)
