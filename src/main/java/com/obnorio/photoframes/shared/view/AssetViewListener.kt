/*
 * Callbacks from AssetView: the use button passes its asset and category, and the close button
 * passes nothing.
 */
package com.obnorio.photoframes.shared.view

import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel

interface AssetViewListener {

    fun onAssetPicked(assetModel: AssetModel, categoryModel: CategoryModel)

    fun onAssetViewClosed()
}
