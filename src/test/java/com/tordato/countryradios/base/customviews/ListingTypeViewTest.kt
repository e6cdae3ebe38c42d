package com.tordato.countryradios.base.customviews

import android.view.ContextThemeWrapper
import android.view.View
import com.tordato.radios.sg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The grid/list switch of the screens' headers: a tap shows the other button and tells the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ListingTypeViewTest {

    @Test
    fun tapsSwitchBetweenGridAndList() {
        val view = ListingTypeView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        val chosen = mutableListOf<Boolean>()
        view.setOnListTypeSelected { chosen.add(it) }
        assertEquals(View.VISIBLE, view.binding.firstView.visibility)

        view.binding.firstView.performClick()
        assertEquals(true, view.listSelected)
        assertEquals(View.VISIBLE, view.binding.secondView.visibility)
        assertEquals(View.INVISIBLE, view.binding.firstView.visibility)

        view.binding.secondView.performClick()
        assertEquals(false, view.listSelected)
        assertEquals(listOf(true, false), chosen)
    }
}
