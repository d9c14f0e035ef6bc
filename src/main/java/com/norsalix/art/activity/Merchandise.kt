/*
 * Holds a merchandise count and type and carries them between components as a Parcelable. The type
 * is written as a name from MerchandiseCatalog and mapped back to its int on read, so the int
 * itself never goes into the parcel.
 */
package com.norsalix.art.activity

import android.os.Parcel
import android.os.Parcelable
import com.ixvonix.lib.MerchandiseCatalog
import com.ixvonix.lib.HashHelper

data class Merchandise(
    val count: Int,
    val type: Int,
    val makePurchase: Boolean = true
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Merchandise> {

        /**
         * Reads follow the order of writeToParcel, the int and then the string; a null string
         * throws at the non-null assertion.
         */
        override fun createFromParcel(source: Parcel): Merchandise = Merchandise(
            count = source.readInt(),
            type = MerchandiseCatalog.typeFromParcelName(source.readString()!!),
            // makePurchase is not written to the parcel
            makePurchase = true
        )

        override fun newArray(size: Int): Array<Merchandise?> = arrayOfNulls(size)
    }

    override fun toString(): String = "Merchandise(count=$count" +
        ", type=${MerchandiseCatalog.displayName(type)}" +
        ", makePurchase=$makePurchase)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeString(MerchandiseCatalog.parcelName(type))
    }

    override fun describeContents(): Int = 0

    /**
     * equals and hashCode use the same three fields, so equal values always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Merchandise) return false
        if (count != other.count) return false
        if (type != other.type) return false
        return makePurchase == other.makePurchase
    }

    override fun hashCode(): Int {
        var hashResult = count
        hashResult = 31 * hashResult + HashHelper.hash(type)
        hashResult = 31 * hashResult + if (makePurchase) 1 else 0
        return hashResult
    }
}
