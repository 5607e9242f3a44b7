/*
 * A settings row that inflates its layout and fills the label, icon and arrow visibility from XML
 * attributes. The label can later be replaced with styled text through updateTextByHTML, and the
 * row container is exposed as optionLayout.
 */
package com.bridedex.skusers.customsviews

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bridedex.skusers.R

class SettingOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val optionText: TextView
    private val optionIcon: ImageView
    private val arrowButton: ImageView
    private val optionLine: View
    var optionLayout: LinearLayout


    init {
        // Inflate the layout setting_option_view.xml
        LayoutInflater.from(context).inflate(R.layout.setting_option_view, this, true)

        optionText = findViewById(R.id.optionText)
        optionIcon = findViewById(R.id.optionImage)
        arrowButton = findViewById(R.id.optionArrowButton)
        optionLine = findViewById(R.id.optionLine)
        optionLayout = findViewById(R.id.optionLayout)

        // Apply custom attributes
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.SettingOptionView)
            val text = typedArray.getString(
                R.styleable.SettingOptionView_text
            )
            val icon = typedArray.getResourceId(
                R.styleable.SettingOptionView_icon, 0
            )
            // The arrow is shown unless the attribute is set to false.
            val showArrow =
                typedArray.getBoolean(R.styleable.SettingOptionView_showArrow, true)

            optionText.text = text
            optionIcon.setImageResource(icon)
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE, so the row's width
            // stays the same.
            if (!showArrow) {
                arrowButton.visibility = INVISIBLE
            }

            typedArray.recycle()
        }
    }

    /**
     * Taking a Spanned keeps formatting spans such as bold or links that plain text would drop.
     */
    fun updateTextByHTML(text: Spanned) {
        optionText.text = text
    }
}
