/*
 * A Robolectric test that launches Welcome directly and checks its three-page ViewPager and its
 * row of dots. A dot counts as lit when its text colour is white, and a page counts as showing art
 * when it holds a shown ImageView with a drawable. The test checks the dots and the art on the
 * first page, then again after jumping to the last page.
 */
package com.bridedex.skusers

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bridedex.skusers.views.welcome.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Welcome's three-page carousel and its dots (its buttons are followed by LoginTest and RegisterTest). */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    @Test
    fun theCarouselHasThreePagesAndItsDotFollowsThePage() {
        AppHost.startServer()
        val welcome = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), Welcome::class.java))
        val pager = welcome.findViewById<ViewPager>(R.id.view_pager)
        val dots = welcome.findViewById<LinearLayout>(R.id.layoutDots)
        val white = ContextCompat.getColor(welcome, R.color.white)
        // Gives the indices of the white dots: [0] on the first page and [2] after the jump, with
        // exactly one lit each time.
        fun lit() = (0 until dots.childCount).filter { (dots.getChildAt(it) as TextView).currentTextColor == white }
        // True when this view, or any view under it, is a shown ImageView with a drawable; the
        // search goes depth first through ViewGroups.
        fun art(v: View): Boolean = v is ImageView && v.isShown && v.drawable != null || v is ViewGroup && (0 until v.childCount).any { art(v.getChildAt(it)) }
        // Covers only the pages the ViewPager currently holds as children, not all three.
        fun pagesShowArt() = (0 until pager.childCount).all { art(pager.getChildAt(it)) }
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf(0), lit())
        assertTrue(pagesShowArt()) // the first two pages
        pager.currentItem = 2
        // The condition never holds, so the page change and the dot update get the full limit of
        // 500 before the dots are read.
        AppHost.runUntil(500) { false }
        assertEquals(3, dots.childCount)
        assertEquals(listOf(2), lit())
        assertTrue(pagesShowArt()) // the last two
        println("Last page shows: ${AppHost.visibleTexts(welcome)}")
    }
}
