package com.bridedex.skusers.customsviews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.bridedex.skusers.R

/**
 * EditText that hides what is typed when its isPassword attribute is true.
 */
class EditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EditText)
            if (typedArray.getBoolean(R.styleable.EditText_isPassword, false)) {
                // A password input type switches the font to monospace, so the style's one is put
                // back.
                val font = typeface
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                typeface = font
            }
            typedArray.recycle()
        }
    }
}
