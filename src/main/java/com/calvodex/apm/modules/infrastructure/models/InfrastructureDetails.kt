/*
 * Holds one infrastructure resource's summary (names, category, image, severity codes, per-state
 * counts and messages) as a Details, and lets Android pass it between components through a Parcel.
 * writeToParcel flattens the fields in a fixed order: five strings, nine ints, then three strings.
 * CREATOR.createFromParcel reads them back in exactly that order to rebuild the object, so the two
 * sides must always change together.
 */
package com.calvodex.apm.modules.infrastructure.models

import android.os.Parcel
import android.os.Parcelable
import com.calvodex.apm.modules.dashboards.interfaces.Details

data class InfrastructureDetails(
    val display_name: String,
    val subgroup: String,
    val category: String,
    val outages: String,
    val image: String,
    val health_severity: Int,
    val critical_count: Int,
    val clear_count: Int,
    val warning_count: Int,
    val unknown_count: Int,
    val up_count: Int,
    val down_count: Int ,
    val avail_unknown_count: Int,
    val avail_severity: Int,
    val resCategory:String,
    val availMsg:String,
    val healthMsg:String
): Details,Parcelable
{

    // Write order must match the read order in createFromParcel; adding, removing or reordering a
    // field on only one side shifts every later read and corrupts the rebuilt object.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(display_name)
        dest.writeString(subgroup)
        dest.writeString(category)
        dest.writeString(outages)
        dest.writeString(image)
        dest.writeInt(health_severity)
        dest.writeInt(critical_count)
        dest.writeInt(clear_count)
        dest.writeInt(warning_count)
        dest.writeInt(unknown_count)
        dest.writeInt(up_count)
        dest.writeInt(down_count)
        dest.writeInt(avail_unknown_count)
        dest.writeInt(avail_severity)
        dest.writeString(resCategory)
        dest.writeString(availMsg)
        dest.writeString(healthMsg)
    }

    // Zero means the parcel carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<InfrastructureDetails> {
        override fun createFromParcel(parcel: Parcel): InfrastructureDetails {
            // The !! assertions hold for parcels written by writeToParcel, because every String
            // property is non-nullable and so null is never written.
            val display_name= parcel.readString()!!
            val subgroup= parcel.readString()!!
            val category= parcel.readString()!!
            val outages= parcel.readString()!!
            val image= parcel.readString()!!
            val health_severity= parcel.readInt()
            val critical_count= parcel.readInt()
            val clear_count= parcel.readInt()
            val warning_count= parcel.readInt()
            val unknown_count= parcel.readInt()
            val up_count= parcel.readInt()
            val down_count= parcel.readInt()
            val avail_unknown_count= parcel.readInt()
            val avail_severity= parcel.readInt()
            val resCategory= parcel.readString()!!
            val availMsg= parcel.readString()!!
            val healthMsg= parcel.readString()!!

            // The arguments are passed in the constructor's declared order, which here is also the
            // parcel order.
            return InfrastructureDetails(display_name, subgroup, category,
                outages, image, health_severity, critical_count, clear_count, warning_count,
                unknown_count, up_count, down_count, avail_unknown_count, avail_severity, resCategory,availMsg,healthMsg)
        }

        /**
         * The framework uses this to allocate typed arrays, and each slot starts as null.
         */
        override fun newArray(size: Int): Array<InfrastructureDetails?> {
            return arrayOfNulls(size)
        }
    }


}
