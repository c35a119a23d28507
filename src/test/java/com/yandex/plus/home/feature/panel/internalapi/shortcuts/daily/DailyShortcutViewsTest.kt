/*
 * Checks how two daily-shortcut views measure themselves. Both views are built in a context themed
 * with PlusHome_Daily on top of a resumed activity, so their styled attributes resolve. Expected
 * sizes come from dimension resources converted to pixels, so the assertions follow whatever
 * density the test runs at.
 */
package com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily

import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.midalor.skazbuka.R
import com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily.progress.GiftProgressView
import com.yandex.plus.home.feature.panel.internalapi.shortcuts.daily.services.DailyServicesView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyShortcutViewsTest {

    private val context = ContextThemeWrapper(
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), R.style.PlusHome_Daily
    )
    /**
     * getDimensionPixelSize rounds to whole pixels, which matches the integer measured sizes.
     */
    private fun px(dimen: Int) = context.resources.getDimensionPixelSize(dimen)

    @Test
    fun theGiftProgressKeepsItsHeightWhateverTheParentOffers() {
        val view = GiftProgressView(context).apply { text = "3 / 7" }
        // The width is exact, while the height is only capped at 1000. The view is therefore free
        // to choose its height, and it must pick the fixed progress height rather than fill the
        // bound.
        view.measure(
            MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST)
        )
        assertEquals(300, view.measuredWidth)
        assertEquals(px(R.dimen.home_gift_progress_height), view.measuredHeight)
        assertEquals(px(R.dimen.home_gift_progress_padding), view.paddingLeft)
        assertNotNull(view.typeface)
    }

    @Test
    fun theServicesOverlapTheirImagesInOneRow() {
        val view = DailyServicesView(context)
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setImagesCount(3)
        // UNSPECIFIED in both directions lets the view report its natural size.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val size = px(R.dimen.home_daily_services_image_size)
        // Three images leave two gaps, so the width is three image sizes plus two overlap dimens.
        // For example, with a size of 40 px the width is 120 px plus twice the overlap.
        assertEquals(3 * size + 2 * px(R.dimen.home_daily_services_overlap), view.measuredWidth)
        assertEquals(size, view.measuredHeight)
    }
}
