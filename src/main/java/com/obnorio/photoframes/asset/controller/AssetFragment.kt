/*
 * Builds a plain ListView from the CategoryModel in the fragment arguments and passes taps back to
 * the hosting activity through AssetSelectListener.
 */
package com.obnorio.photoframes.asset.controller

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.obnorio.photoframes.shared.listener.AssetSelectListener
import com.obnorio.photoframes.shared.model.CategoryModel

/** Lists the assets of the category under the "data" argument; a tap shows one in the host's asset view. */
class AssetFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both !! throw NullPointerException if the fragment was created without arguments or
        // without a CategoryModel under "data".
        val category = arguments!!.getParcelable<CategoryModel>("data")!!
        val context = requireContext()
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, category.assets.map { it.name })
        // Positions match category.assets indices because the adapter maps that same list in
        // order, and the host activity must implement AssetSelectListener or the cast throws.
        list.setOnItemClickListener { _, _, position, _ ->
            (activity as AssetSelectListener).showAssetView(category.assets[position], category)
        }
        return list
    }
}
