/*
 * Robolectric tests that drive FrameActivity through its launching Intent and check the category
 * list, the banner container, the toolbar and the AssetView overlay, plus the hand-off to
 * EditorActivity. Each test builds a fresh activity with start(), whose Intent first goes through
 * a Parcel so the models arrive rebuilt from bytes, as on a device. The extension helpers find
 * views by id and by child position, so they depend on the list being the first child of container
 * and the overlay being the last child of activityFrame.
 */
package com.obnorio.photoframes.start.controller

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.support.v7.app.ActionBar
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.obnorio.photoframes.R
import com.obnorio.photoframes.editor.controller.EditorActivity
import com.obnorio.photoframes.shared.model.AssetModel
import com.obnorio.photoframes.shared.model.CategoryModel
import com.obnorio.photoframes.shared.view.AssetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FrameActivityTest {

    private val gold = AssetModel("Gold")
    private val silver = AssetModel("Silver")
    private val wedding = CategoryModel("Wedding", listOf(gold, silver))

    /** Android parcels the Intent that starts an activity: do the same, so the models cross a Parcel. */
    private fun parceled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // Rewinds to the start so that createFromParcel reads exactly what writeToParcel just
        // wrote.
        parcel.setDataPosition(0)
        // The parcel goes back to the pool only after the new Intent has been built from it.
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * By default the Intent carries the Wedding category under "data"; passing an empty lambda
     * builds an Intent with no category at all.
     */
    private fun start(extras: Intent.() -> Unit = { putExtra("data", wedding) }): ActivityController<FrameActivity> {
        val intent = parceled(Intent(Intent.ACTION_MAIN).apply(extras))
        val controller = Robolectric.buildActivity(FrameActivity::class.java, intent).setup()
        // Idling the main looper runs the messages posted during setup before any assertion looks
        // at the views.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Looks the list up again on every call, as the first child of container.
     */
    private fun FrameActivity.list() = findViewById<ViewGroup>(R.id.container).getChildAt(0) as ListView
    private fun FrameActivity.banners() = findViewById<ViewGroup>(R.id.adBottom).childCount
    private fun FrameActivity.toolbar() = findViewById<Toolbar>(R.id.toolbar).visibility
    /**
     * Gives null when the last child of activityFrame is not an AssetView, which is how the tests
     * tell that no overlay is shown.
     */
    private fun FrameActivity.overlay() =
        findViewById<ViewGroup>(R.id.activityFrame).let { it.getChildAt(it.childCount - 1) as? AssetView }

    private fun FrameActivity.preview(position: Int): AssetView {
        // performItemClick goes through the list's click listener as a tap would, after which the
        // overlay is expected on top.
        shadowOf(list()).performItemClick(position)
        return overlay()!!
    }

    @Test
    fun browsesTheCategoryWithTitleUpArrowListAndBanner() {
        val activity = start().get()
        assertEquals("Wedding", activity.supportActionBar!!.title)
        // displayOptions is a bit mask, and the and keeps only DISPLAY_HOME_AS_UP, so a nonzero
        // result means the up arrow is on.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // The adapter items must be the asset names in category order.
        assertEquals(listOf("Gold", "Silver"), (0 until 2).map { activity.list().adapter.getItem(it) })
        // Counts the children of adBottom; showBanner in AdHelper clears the container and adds
        // exactly one view, so 1 means a single banner was shown.
        assertEquals(1, activity.banners())
        assertNull(activity.overlay())
    }

    @Test
    fun finishesWithoutACategory() {
        // start { } leaves the Intent without "data", so the activity must finish without adding a
        // banner.
        val activity = start { }.get()
        assertTrue(activity.isFinishing)
        assertEquals(0, activity.banners())
    }

    @Test
    fun tappingAnAssetShowsItsPreviewAndHidesTheToolbar() {
        val activity = start().get()
        // Position 1 is Silver, so the name text at child 0 of the overlay must read Silver.
        val view = activity.preview(1)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Silver", (view.getChildAt(0) as TextView).text)
        assertEquals(View.GONE, activity.toolbar())
    }

    @Test
    fun aDeepLinkOpensThePreviewAtOnce() {
        // An asset under "deep_link" opens its preview during start, with no tap needed.
        val activity = start { putExtra("data", wedding); putExtra("deep_link", silver) }.get()
        assertEquals("Silver", (activity.overlay()!!.getChildAt(0) as TextView).text)
        assertEquals(View.GONE, activity.toolbar())
    }

    @Test
    fun closingThePreviewRemovesItAndShowsTheToolbar() {
        val activity = start().get()
        // Child 2 of AssetView is the close button.
        activity.preview(0).getChildAt(2).performClick()
        assertNull(activity.overlay())
        assertEquals(View.VISIBLE, activity.toolbar())
    }

    @Test
    fun usingAFrameOpensTheEditorAndTheBannerComesBackOnReturn() {
        val controller = start()
        val activity = controller.get()
        // Child 1 is the use button; picking a frame must remove the overlay, bring the toolbar
        // back and clear the banner before the editor starts.
        activity.preview(1).getChildAt(1).performClick()
        assertNull(activity.overlay())
        assertEquals(View.VISIBLE, activity.toolbar())
        assertEquals(0, activity.banners())
        // nextStartedActivity removes the Intent it returns, so the next call returns a later
        // Intent or null.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, intent.component!!.className)
        assertEquals(silver, intent.getParcelableExtra<AssetModel>("data"))
        assertEquals(wedding, intent.getParcelableExtra<CategoryModel>("mode"))

        // Running the lifecycle back through restart and resume must put exactly one banner back.
        controller.pause().stop().restart().start().resume()
        assertEquals(1, activity.banners())
    }

    @Test
    fun openEditorSendsTheSelectedCategoryAndNeedsAnAsset() {
        val activity = start().get()
        // With a null asset nothing is started, which the null from nextStartedActivity confirms.
        activity.openEditor(null)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The Other category passed here does not reach the Intent, and the assertion expects the
        // activity's own Wedding category under "mode".
        activity.openEditorWithMode(gold, CategoryModel("Other", listOf()))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(gold, intent.getParcelableExtra<AssetModel>("data"))
        assertEquals(wedding, intent.getParcelableExtra<CategoryModel>("mode"))
        activity.openEditor(silver)
        assertEquals(silver, shadowOf(activity).nextStartedActivity.getParcelableExtra<AssetModel>("data"))
    }

    @Test
    fun theEditorOpensWithThePickedFrame() {
        val activity = start().get()
        activity.preview(0).getChildAt(1).performClick()
        // The started Intent is parceled again, so EditorActivity reads models rebuilt from bytes,
        // as it would on a device.
        val intent = parceled(shadowOf(activity).nextStartedActivity)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        val text = editor.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        // Frame Gold in category Wedding must render through editor_frame as "Gold (Wedding)".
        assertEquals("Gold (Wedding)", text.text.toString())
    }

    @Test
    fun theEditorFinishesWithoutAFrame() {
        // An empty Intent has no "data" extra, so EditorActivity finishes during onCreate.
        assertTrue(Robolectric.buildActivity(EditorActivity::class.java, Intent()).setup().get().isFinishing)
    }

    @Test
    fun backIsIgnoredDuringThePreviewAndHomeFinishes() {
        val activity = start().get()
        activity.preview(0)
        // While the preview is shown, back must not finish the activity; once onAssetViewClosed
        // has run, it does.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onAssetViewClosed()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val other = start().get()
        // A true result means the activity handled the home item, and handling it must also finish
        // the activity.
        assertTrue(shadowOf(other).clickMenuItem(android.R.id.home))
        assertTrue(other.isFinishing)
    }
}
