package com.bridedex.skusers.customsviews

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

/**
 * TextView that shrinks its text, one pixel at a time, until the text fits the view's width. The
 * size given in the layout is the largest it uses; 8sp is the smallest.
 */
class AutoSizeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TextView(context, attrs, defStyleAttr) {

    private val maxTextSize = textSize
    private val minTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitText(w)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fitText(width)
    }

    private fun fitText(viewWidth: Int) {
        // Width is 0 until the first layout (and while the superclass constructor sets the text).
        val available = viewWidth - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0 || maxTextSize <= 0f) return
        val measurePaint = TextPaint(paint)
        val content = text.toString()
        var size = maxTextSize
        measurePaint.textSize = size
        while (size > minTextSize && measurePaint.measureText(content) > available) {
            size -= 1f
            measurePaint.textSize = size
        }
        if (size != textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
