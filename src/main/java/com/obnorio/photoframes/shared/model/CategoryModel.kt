/*
 * Parcelable category that holds a name and its ordered list of AssetModel frames.
 */
package com.obnorio.photoframes.shared.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryModel(val name: String, val assets: List<AssetModel>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeTypedList(assets)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryModel> {
            // Reads in the order writeToParcel wrote, name first and then the typed list built
            // with AssetModel.CREATOR; changing the order on only one side would scramble both
            // fields.
            override fun createFromParcel(source: Parcel) =
                CategoryModel(source.readString()!!, source.createTypedArrayList(AssetModel.CREATOR)!!)

            override fun newArray(size: Int) = arrayOfNulls<CategoryModel>(size)
        }
    }
}
