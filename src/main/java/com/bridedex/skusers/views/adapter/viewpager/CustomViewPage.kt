package com.bridedex.skusers.views.adapter.viewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The ViewPager that the tabbed layouts (home, pick-up, wizard, rounds, surveys, permissions,
 * attendances, polls) name.
 */
class CustomViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
