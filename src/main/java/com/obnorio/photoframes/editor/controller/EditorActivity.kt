/*
 * Reads the picked frame and its category from the launching Intent and shows them as a single
 * line of text.
 */
package com.obnorio.photoframes.editor.controller

import android.os.Bundle
import android.widget.TextView
import com.obnorio.photoframes.R
import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel
import common.library.core.activity.BaseActivity

/** Opens with the frame under "data" and its category under "mode"; the editing tools are not part of this code. */
class EditorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val asset = intent.getParcelableExtra<AssetModel>("data")
        // With no frame there is nothing to show, so the activity finishes at once and sets no
        // content, as theEditorFinishesWithoutAFrame expects.
        if (asset == null) {
            finish()
            return
        }
        val category = intent.getParcelableExtra<CategoryModel>("mode")
        // With frame Gold and category Wedding, the editor_frame string renders as "Gold
        // (Wedding)", which theEditorOpensWithThePickedFrame checks.
        setContentView(TextView(this).apply { text = getString(R.string.editor_frame, asset.name, category?.name) })
    }
}
