/*
 * Shows the assets of one category passed in the launching intent, hosting an AssetFragment in the
 * container and a bottom banner ad, and opens EditorActivity for a chosen asset. A chosen asset
 * can first be previewed in an AssetView overlay added over the layout, which hides the toolbar
 * until the overlay is closed or an asset is picked from it. The selected category and the current
 * overlay are kept in fields shared by the editor launch paths and back handling, and a non-null
 * overlay field is what marks the preview as open. Banner views in the ad slot are cleared before
 * opening the editor from the overlay, on back and on destroy.
 */
package com.obnorio.photoframes.start.controller

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.crashlytics.android.Crashlytics
import common.library.core.activity.BaseActivity
import common.library.core.ads.helper.AdHelper
import com.obnorio.photoframes.App
import com.obnorio.photoframes.R
import com.obnorio.photoframes.shared.listener.AssetSelectListener
import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel
import com.obnorio.photoframes.shared.model.ResultModel
import com.obnorio.photoframes.shared.view.AssetView
import com.obnorio.photoframes.shared.view.AssetViewListener
import com.obnorio.photoframes.asset.controller.AssetFragment
import com.obnorio.photoframes.editor.controller.EditorActivity

class FrameActivity : BaseActivity(), AssetSelectListener, AssetViewListener {

    /**
     * Stays null when no category arrives, so the banner call in onStart does nothing then;
     * onDestroy sets it back to null.
     */
    private var adHelper: AdHelper? = null
    private var selectedAsset: AssetModel? = null
    private var selectedCategory: CategoryModel? = null
    private var assetView: AssetView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)

        // Without a "data" category the activity finishes at once and nothing else is set up,
        // because the title, the fragment and the editor launches all depend on it.
        val category = intent.getParcelableExtra<CategoryModel>("data")
        this.selectedCategory = category
        if (category == null) {
            finish()
        } else {

            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = category.name


            // The fragment gets the same category under the same "data" key the activity received
            // it with.
            val fragment = AssetFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", category)
            fragment.arguments = bundle
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()

            adHelper = (application as App).createAdHelper(this)

            // A "deep_link" asset opens the preview overlay straight away, paired with the
            // category from this intent.
            val asset = intent.getParcelableExtra<AssetModel>("deep_link")
            if (asset != null) {
                showAssetView(asset, category)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        adHelper?.showBanner(findViewById(R.id.adBottom), this)
    }

    /**
     * Launches the editor only once a category is stored, and the "mode" extra is that stored
     * selectedCategory.
     */
    override fun openEditorWithMode(assetModel: AssetModel, categoryModel: CategoryModel?) {
        if (selectedCategory != null) {
            val intent = Intent(this, EditorActivity::class.java)
            intent.putExtra("data", assetModel)
            intent.putExtra("mode", this.selectedCategory)
            startActivity(intent)
        }
    }

    /**
     * Does the same launch as openEditorWithMode, but a null asset launches nothing.
     */
    override fun openEditor(assetModel: AssetModel?) {
        if (selectedCategory != null) {
            if (assetModel != null) {
                val intent = Intent(this, EditorActivity::class.java)
                intent.putExtra("data", assetModel)
                intent.putExtra("mode", this.selectedCategory)
                startActivity(intent)
            }
        }
    }

    override fun onResultReceived(model: ResultModel) {

    }

    /**
     * Each call builds a new AssetView and adds it to the root layout. The listener and both
     * models are set before show, so the view can report back through onAssetPicked or
     * onAssetViewClosed.
     */
    override fun showAssetView(assetModel: AssetModel, categoryModel: CategoryModel) {
        this.selectedAsset = assetModel
        this.selectedCategory = categoryModel
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        this.assetView = AssetView(this)
        assetView?.setListener(this)
        assetView?.setAssetModel(assetModel)
        assetView?.setCategoryModel(categoryModel)
        findViewById<CoordinatorLayout>(R.id.activityFrame).addView(assetView)
        assetView?.show()
    }

    /**
     * The overlay is removed first, so the toolbar and fields are reset even when the launch below
     * is skipped because the activity is finishing or destroyed. Any exception here is logged to
     * Crashlytics instead of being thrown.
     */
    override fun onAssetPicked(assetModel: AssetModel, categoryModel: CategoryModel) {
        hideAssetView()
        try {
            if (!isDestroyed && !isFinishing) {
                if (findViewById<FrameLayout>(R.id.adBottom) != null) {
                    if (findViewById<FrameLayout>(R.id.adBottom).childCount > 0) {
                        findViewById<FrameLayout>(R.id.adBottom).removeAllViews()
                    }
                }
                val intent = Intent(this, EditorActivity::class.java)
                intent.putExtra("data", assetModel)
                intent.putExtra("mode", categoryModel)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onAssetViewClosed() {
        hideAssetView()
    }

    /**
     * Setting assetView to null lets onBackPressed pass back navigation through again.
     */
    private fun hideAssetView() {
        try {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.visibility = View.VISIBLE
            val view = this.assetView
            if (view != null) {
                findViewById<CoordinatorLayout>(R.id.activityFrame).removeView(view)
                view.hide()
            }
            this.assetView = null
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onBackPressed() {
        // The banner is cleared only when back will actually leave the activity, that is when no
        // overlay is open.
        if (assetView == null && findViewById<FrameLayout>(R.id.adBottom) != null) {
            if (findViewById<FrameLayout>(R.id.adBottom).childCount > 0) {
                findViewById<FrameLayout>(R.id.adBottom).removeAllViews()
            }
        }
        // Back navigation is ignored while the asset view is shown
        if (assetView == null) {
            super.onBackPressed()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes the activity directly.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        if (findViewById<FrameLayout>(R.id.adBottom) != null) {
            if (findViewById<FrameLayout>(R.id.adBottom).childCount > 0) {
                findViewById<FrameLayout>(R.id.adBottom).removeAllViews()
            }
        }
        adHelper = null
        // The overlay is hidden but not removed, since the whole layout is being torn down.
        assetView?.hide()
        super.onDestroy()
    }

}
