/*
 * Asks the user for a one-to-five star rating and reports the result through RequestMethodsV2.
 * show creates the fragment, onCreateDialog inflates the layout into an AlertDialog, and onResume
 * looks up the views and wires their clicks. Tapping a star redraws all five icons and records the
 * count in stars. It also enables the rate button. The rate button sends that count and the
 * not-ask text sends a skip, and both call SharedPreferencesExtension.isRateApp before closing.
 * The cross closes the dialog without calling either request.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bridedex.skusers.R
import com.bridedex.skusers.listener.RateExperienceListener
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.setSafeOnClickListener

class DialogRateExperience : DialogFragment(), RateExperienceListener {
    var star1: ImageView? = null
    var star2: ImageView? = null
    var star3: ImageView? = null
    var star4: ImageView? = null
    var star5: ImageView? = null
    var rate: Button? = null
    /**
     * Holds the current rating, which is 0 until a star is tapped; updateRate sets it to a value
     * from 1 to 5, and saveRate sends it.
     */
    var stars: Int = 0
    var notAsk: TextView? = null
    var cross: ImageView? = null

    companion object {
        private fun newInstance(): DialogRateExperience {
            return DialogRateExperience()
        }

        fun show(fragmentManager: FragmentManager, tag: String) {
            val dialog = newInstance()
            dialog.show(fragmentManager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            // Get the layout inflater
            val inflater = requireActivity().layoutInflater
            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(inflater.inflate(R.layout.dialog_experience, null))
            builder.create()
        }
        // Throws if the fragment has no activity, since a Dialog must be returned.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onResume() {
        super.onResume()
        initView()

    }

    /**
     * The casts throw if the layout lacks any of these ids or holds a different view type under
     * one of them.
     */
    private fun initView() {
        dialog?.let {
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            cross = it.findViewById(R.id.close_cross) as ImageView
            star1 = it.findViewById(R.id.star_1) as ImageView
            star2 = it.findViewById(R.id.star_2) as ImageView
            star3 = it.findViewById(R.id.star_3) as ImageView
            star4 = it.findViewById(R.id.star_4) as ImageView
            star5 = it.findViewById(R.id.star_5) as ImageView
            rate = it.findViewById(R.id.rate) as Button
            notAsk = it.findViewById(R.id.not_ask) as TextView

            // Each star passes a filled icon for itself and every star before it and an outlined
            // icon for the rest, plus its position as the rating; for example, star3 gives three
            // filled, two outlined and the value 3.
            star1?.setSafeOnClickListener {
                updateRate(
                    R.drawable.ic_star,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    1)
            }

            star2?.setSafeOnClickListener {
                updateRate(
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    2)
            }

            star3?.setSafeOnClickListener {
                updateRate(
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star_border,
                    R.drawable.ic_star_border,
                    3)
            }

            star4?.setSafeOnClickListener {
                updateRate(
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star_border,
                    4)
            }

            star5?.setSafeOnClickListener {
                updateRate(
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    R.drawable.ic_star,
                    5)
            }

            // Sends the skip request and closes; no rating value is sent on this path.
            notAsk?.setSafeOnClickListener {
                skipRate()
                dismiss()
            }

            // Closes without calling isRateApp or any request.
            cross?.setSafeOnClickListener {
                dismiss()
            }

            // Sends whatever stars holds at the moment of the tap; for example, tapping star 5 and
            // then star 4 sends 4.
            rate?.setSafeOnClickListener {
                saveRate()
                dismiss()
            }
        }
    }

    private fun skipRate() {
        // Called before the request is started, on both the skip and the rate paths.
        SharedPreferencesExtension.isRateApp()
        RequestMethodsV2.skipRate()
    }

    private fun saveRate() {
        SharedPreferencesExtension.isRateApp()
        RequestMethodsV2.rateExperience(stars)
    }

    /**
     * All five icons are set on every call, so a lower tap after a higher one clears the extra
     * filled stars; for example, tapping star 2 after star 5 leaves stars 3 to 5 outlined.
     */
    private fun updateRate(
        icStar1: Int,
        icStar2: Int,
        icStar3: Int,
        icStar4: Int,
        icStar5: Int,
        starValue: Int
    ) {
        star1?.setImageResource(icStar1)
        star2?.setImageResource(icStar2)
        star3?.setImageResource(icStar3)
        star4?.setImageResource(icStar4)
        star5?.setImageResource(icStar5)

        stars = starValue
        // Enables the rate button and swaps its background once any star is chosen; nothing in
        // this class disables it again.
        rate?.isEnabled = true
        rate?.setBackgroundResource(R.drawable.background_button_continue)
    }

}
