/*
 * Callbacks a host activity offers its fragments: preview an asset, open the editor with or
 * without a category, and receive a ResultModel.
 */
package com.obnorio.photoframes.shared.listener

import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel
import com.obnorio.photoframes.shared.model.ResultModel

interface AssetSelectListener {

    fun openEditorWithMode(assetModel: AssetModel, categoryModel: CategoryModel?)

    fun openEditor(assetModel: AssetModel?)

    fun onResultReceived(model: ResultModel)

    fun showAssetView(assetModel: AssetModel, categoryModel: CategoryModel)
}
