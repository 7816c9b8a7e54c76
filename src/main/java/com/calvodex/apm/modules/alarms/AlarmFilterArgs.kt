/*
 * Packs three alarm filter strings into a Parcel so they can pass between Android components. The
 * Parcel carries no field names, so writeToParcel and Creator must write and read the fields in
 * the same order.
 */
package com.calvodex.apm.modules.alarms

import android.os.Parcel
import android.os.Parcelable

data class AlarmFilterArgs(
    val timeFilter: String = "",
    val typeFilter: String = "",
    val groupFilter: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeFilter)
        parcel.writeString(typeFilter)
        parcel.writeString(groupFilter)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AlarmFilterArgs> {
        override fun createFromParcel(parcel: Parcel): AlarmFilterArgs {
            // Reads the strings in the order writeToParcel wrote them, and each !! throws if a
            // string comes back null.
            return AlarmFilterArgs(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlarmFilterArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlarmFilterArgs> = Creator()
    }
}
