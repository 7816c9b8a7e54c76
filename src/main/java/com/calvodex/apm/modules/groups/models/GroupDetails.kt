/*
 * Carries one group's display name, outage text, health and availability severities, per-state
 * monitor counts and messages, and can be passed in a Parcel. writeToParcel writes the fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order. Adding,
 * removing or reordering a field needs matching edits in both places.
 */
package com.calvodex.apm.modules.groups.models

import android.os.Parcel
import android.os.Parcelable
import com.calvodex.apm.modules.dashboards.interfaces.Details

data class GroupDetails(
    var displayName: String,
    var outages: String,
    var health_severity: Int,
    var resource_id: String,
    var today_avail_percent: Double,
    var avail_severity : Int,
    val critical_count: Int, //defines critical monitors
    val clear_count: Int, //defines clear monitors
    val warning_count: Int, //defines monitors in trouble
    val unknown_count: Int, //defines unknown monitors
    val up_count: Int,
    val down_count: Int,
    val avail_unknown_count: Int, //defines unknown monitors for uptime
    val availMsg: String,
    val healthMsg: String,
) : Details, Parcelable {

    /**
     * Parcel values carry no names, so this order must match the reads in createFromParcel
     * exactly, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(displayName)
        dest.writeString(outages)
        dest.writeInt(health_severity)
        dest.writeString(resource_id)
        dest.writeDouble(today_avail_percent)
        dest.writeInt(avail_severity)
        dest.writeInt(critical_count)
        dest.writeInt(clear_count)
        dest.writeInt(warning_count)
        dest.writeInt(unknown_count)
        dest.writeInt(up_count)
        dest.writeInt(down_count)
        dest.writeInt(avail_unknown_count)
        dest.writeString(availMsg)
        dest.writeString(healthMsg)
    }

    /**
     * Zero because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupDetails> {
        override fun createFromParcel(parcel: Parcel): GroupDetails {
            // Arguments are read in constructor order; each string uses !!, which throws if that
            // slot in the parcel holds null.
            return GroupDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Builds a typed array for unparcelling collections; every entry starts null.
         */
        override fun newArray(size: Int): Array<GroupDetails?> {
            return arrayOfNulls(size)
        }
    }

}
