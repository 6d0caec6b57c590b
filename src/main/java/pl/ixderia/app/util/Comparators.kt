/*
 * Orders parcel list items and sorts a mutable list in place by a SortingType, whose string value
 * maps back to the enum through fromValue. Most descending modes wrap the ascending comparator in
 * Collections.reverseOrder. The protection-time modes use two separate comparators so that items
 * without a protection time stay last in both directions. sortParcelItemList and sort both forward
 * to sortParcels.
 */
package pl.ixderia.app.util

import com.google.common.collect.ComparisonChain
import com.google.common.collect.Ordering
import java.util.Collections
import pl.ixderia.app.ui.parcellist.model.CarrierDataListItem

class Comparators {

  class LastEntryTimeComparator : Comparator<CarrierDataListItem> {

    override fun compare(o1: CarrierDataListItem, o2: CarrierDataListItem): Int {
      // The newest last-entry time comes first, and items with no last entry go to the end.
      return ComparisonChain.start()
          .compare(o1.lastEntry?.time, o2.lastEntry?.time, Ordering.from(Collections.reverseOrder<Long>()).nullsLast())
          .result()
    }

  }

  class NameComparator : Comparator<CarrierDataListItem> {

    override fun compare(o1: CarrierDataListItem, o2: CarrierDataListItem): Int {
      // Names are compared ignoring case.
      return o1.parcelName.compareTo(o2.parcelName, ignoreCase = true)
    }

  }

  class ProtectionTimeComparatorAsc : Comparator<CarrierDataListItem> {

    override fun compare(o1: CarrierDataListItem, o2: CarrierDataListItem): Int {
      // compareFalseFirst puts items whose protectionTime is nonzero first and those with 0 after
      // them. The rest sort by ascending time, and ties go to the larger elapsedDays first. For
      // example, (0, 1), (3, 2) and (3, 5) as (time, days) sort to (3, 5), (3, 2), (0, 1).
      return ComparisonChain.start()
          .compareFalseFirst(o1.protectionTime == 0L, o2.protectionTime == 0L)
          .compare(o1.protectionTime, o2.protectionTime)
          .compare(o1.elapsedDays, o2.elapsedDays, Ordering.from(Collections.reverseOrder<Long>()))
          .result()
    }

  }

  class ProtectionTimeComparatorDsc : Comparator<CarrierDataListItem> {

    override fun compare(o1: CarrierDataListItem, o2: CarrierDataListItem): Int {
      // Zero times again go last, but nonzero times sort in descending order and ties go to the
      // smaller elapsedDays first.
      return ComparisonChain.start()
          .compareFalseFirst(o1.protectionTime == 0L, o2.protectionTime == 0L)
          .compare(o1.protectionTime, o2.protectionTime, Ordering.from(Collections.reverseOrder<Long>()))
          .compare(o1.elapsedDays, o2.elapsedDays)
          .result()
    }

  }

  class DeliveredTimeComparator : Comparator<CarrierDataListItem> {

    override fun compare(o1: CarrierDataListItem, o2: CarrierDataListItem): Int {
      return ComparisonChain.start()
          .compare(o1.deliveredTime, o2.deliveredTime)
          .result()
    }

  }

  companion object {

    /**
     * Sorts given parcels list using given sort method
     *
     * @param list       Parcels to sort
     * @param orderType <i>Order</i> in which the parcels should be sorted
     */
    fun sortParcels(
      list: MutableList<CarrierDataListItem>,
      orderType: SortingType
    ):
        
        Unit {
      when (orderType) {
        SortingType.LAST_STATUS_DSC -> list.sortWith(Comparators.LastEntryTimeComparator())
        // Reversing the whole comparator also reverses nullsLast, so items with no last entry come
        // first here.
        SortingType.LAST_STATUS_ASC -> list.sortWith(
            Collections.reverseOrder(Comparators.LastEntryTimeComparator())
        )
        SortingType.NAME_ASC -> list.sortWith(Comparators.NameComparator())
        SortingType.NAME_DSC -> list.sortWith(
            Collections.reverseOrder(Comparators.NameComparator())
        )
        // This reverses whatever order the list already has and compares no field; SAVE_TIME_ASC
        // reaches the else branch and leaves the list unchanged.
        SortingType.SAVE_TIME_DSC -> list.reverse()
        SortingType.PROTECTION_TIME_ASC -> list.sortWith(Comparators.ProtectionTimeComparatorAsc())
        SortingType.PROTECTION_TIME_DSC -> list.sortWith(Comparators.ProtectionTimeComparatorDsc())
        SortingType.DELIVERED_TIME_ASC -> list.sortWith(Comparators.DeliveredTimeComparator())
        SortingType.DELIVERED_TIME_DSC -> list.sortWith(
            Collections.reverseOrder(Comparators.DeliveredTimeComparator())
        )
        else -> {
        }
      }
    }

    fun sortParcelItemList(list: MutableList<CarrierDataListItem>, orderType: SortingType) = sortParcels(list, orderType)

    fun sort(list: MutableList<CarrierDataListItem>, orderType: SortingType) = sortParcels(list, orderType)
  }

  enum class SortingType(val value: String) {
    LAST_STATUS_DSC("sort_parcels_by_last_status_dsc"),
    LAST_STATUS_ASC("sort_parcels_by_last_status_asc"),
    NAME_ASC("sort_parcels_by_name_asc"),
    NAME_DSC("sort_parcels_by_name_dsc"),
    SAVE_TIME_DSC("sort_parcels_by_save_time_dsc"),
    SAVE_TIME_ASC("sort_parcels_by_save_time_asc"),
    PROTECTION_TIME_ASC("sort_parcels_by_protection_time_asc"),
    PROTECTION_TIME_DSC("sort_parcels_by_protection_time_dsc"),
    DELIVERED_TIME_ASC("sort_parcels_by_delivered_time_asc"),
    DELIVERED_TIME_DSC("sort_parcels_by_delivered_time_dsc");

    companion object {
      /**
       * first throws NoSuchElementException when no entry has this value.
       */
      fun fromValue(value: String): SortingType = values().first { it.value == value }

      fun getType(value: String): SortingType = fromValue(value)
    }
  }
}
