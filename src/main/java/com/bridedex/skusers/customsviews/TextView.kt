package com.bridedex.skusers.customsviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bridedex.skusers.R

/**
 * TextView whose typeface comes from the customFont attribute: the name of a font file under
 * assets/fonts, e.g. app:customFont="bold.ttf". Without the attribute, or when that file is not in
 * the assets, the view keeps the typeface of its style.
 */
open class TextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TextView)
            val fontName = typedArray.getString(R.styleable.TextView_customFont)
            typedArray.recycle()
            if (!fontName.isNullOrEmpty()) {
                loadFont(context, fontName)?.let { font -> typeface = font }
            }
        }
    }

    companion object {
        // Each font file is read once and shared by every view that names it.
        private val fonts = HashMap<String, Typeface?>()

        private fun loadFont(context: Context, fontName: String): Typeface? =
            fonts.getOrPut(fontName) {
                try {
                    Typeface.createFromAsset(context.assets, "fonts/$fontName")
                } catch (ex: RuntimeException) {
                    null
                }
            }
    }
}
