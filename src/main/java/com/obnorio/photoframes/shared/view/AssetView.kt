/*
 * Full-screen overlay that stays hidden until show() is called. The caller sets the listener,
 * asset and category before showing it, and its two buttons report back through AssetViewListener.
 * Child order is fixed, with the name text at 0, the use button at 1 and the close button at 2,
 * and the tests index these positions directly.
 */
package com.obnorio.photoframes.shared.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.obnorio.photoframes.R
import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel

/** An overlay over the whole screen that shows one asset, with a control to use it and one to close. */
class AssetView(context: Context) : LinearLayout(context) {

    private var listener: AssetViewListener? = null
    private var assetModel: AssetModel? = null
    private var categoryModel: CategoryModel? = null
    private val name = TextView(context)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.WHITE)
        // Being clickable makes the overlay consume taps, so they do not reach the views beneath
        // it.
        isClickable = true
        visibility = View.GONE
        addView(name)
        addView(Button(context).apply {
            setText(R.string.use_frame)
            // Both !! throw if the button is pressed before setAssetModel and setCategoryModel
            // have been called; with no listener set, the click does nothing.
            setOnClickListener { listener?.onAssetPicked(assetModel!!, categoryModel!!) }
        })
        addView(Button(context).apply {
            setText(R.string.close)
            setOnClickListener { listener?.onAssetViewClosed() }
        })
    }

    fun setListener(listener: AssetViewListener) {
        this.listener = listener
    }

    fun setAssetModel(assetModel: AssetModel) {
        this.assetModel = assetModel
        name.text = assetModel.name
    }

    fun setCategoryModel(categoryModel: CategoryModel) {
        this.categoryModel = categoryModel
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
