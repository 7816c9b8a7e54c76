/*
 * Describes a monitor group as a tree, where each item holds nested sub-groups and a mutable
 * selection flag and can be written to and read from an Android Parcel. Writing emits three
 * strings, the child count, each child recursively, and then the flag as 1 or 0. The Parcel
 * constructor reads in exactly that order, so both sides must change together.
 */
package com.calvodex.apm.modules.alarms.models

import android.os.Parcel
import android.os.Parcelable

data class MonitorGroupItem(
    val displayName: String,
    val resourceID: String,
    val type: String,
    val subMonitorGroup: List<MonitorGroupItem> = emptyList(),
    var isSelected: Boolean =false
) : Parcelable {
    /**
     * For a group with two leaf children, count 2 is read first. List(2) then calls CREATOR twice
     * to rebuild both children before the parent's flag is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(resourceID)
        parcel.writeString(type)
        parcel.writeInt(subMonitorGroup.size)
        for (subItem in subMonitorGroup) {
            subItem.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MonitorGroupItem> {
        override fun createFromParcel(parcel: Parcel): MonitorGroupItem {
            return MonitorGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<MonitorGroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
