/*
 * Parcelable frame asset that carries only its name across Intents and fragment arguments.
 */
package com.obnorio.photoframes.shared.model

import android.os.Parcel
import android.os.Parcelable

data class AssetModel(val name: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetModel> {
            // Reads back the single string writeToParcel wrote, and the !! throws if the parcel
            // held null there.
            override fun createFromParcel(source: Parcel) = AssetModel(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AssetModel>(size)
        }
    }
}
