package com.bridedex.skusers.utils.dialogs

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.bridedex.skusers.R
import com.bridedex.skusers.customsviews.TextView
import com.bridedex.skusers.utils.SharedPreferencesExtension
import com.bridedex.skusers.utils.TutorialPages
import com.bridedex.skusers.utils.globalobjects.ActiveModules
import com.bridedex.skusers.utils.setSafeOnClickListener
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.AnimationListener
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.listener.OnViewInflateListener
import pl.droidsonroids.gif.GifImageView

/**
 * This class manages the tutorial pages shown over the screens
 */
class DialogsTutorialPage {

    /**
     * A companion object that holds the tutorial dialogs functions
     */
    companion object : AnimationListener {

        private lateinit var activity: Activity
        private lateinit var messages: ArrayList<String>
        private var page: TutorialPages? = null
        private var pageIndex = 0
        private lateinit var focusShape: ArrayList<FocusShape>
        private var layout = 0
        private var arrayViews = ArrayList<View>()
        private var fancyShow: FancyShowCaseView? = null
        var isTutorialOnScreen = false
        private var closeListener: DialogListener.DialogClose? = null

        /**
         * Store the activity needed for the init of the dialog
         * @param activity The activity that shows the tutorial
         */
        fun getInstance(activity: Activity) {
            // Only stores the activity; setupTutorialPage replaces it with its own argument.
            this.activity = activity
        }

        /**
         * Clearing empties the lists passed in by the caller, because they are kept by reference.
         * It leaves isTutorialOnScreen and closeListener as they are, and both lateinit lists must
         * already be set.
         */
        private fun clean() {
            fancyShow = null
            arrayViews.clear()
            page = null
            pageIndex = 0
            focusShape.clear()
            messages.clear()
        }

        /**
         * Show the tutorial page focused on the view at the given index.
         * @param pageIndex Index of the view, shape and message to show.
         */
        fun setupTutorialPage(activity: Activity, focusShape: ArrayList<FocusShape>, layout: Int, views: ArrayList<View>, page: TutorialPages, pageIndex: Int = 0, close: DialogListener.DialogClose? = null){
            // An index past the end of focusShape, views or messages throws here; the catch removes
            // the page, ends the tutorial and runs the close listener.
            try {
                isTutorialOnScreen = true
                this.activity = activity
                this.page = page
                this.pageIndex = pageIndex
                this.arrayViews = views
                this.focusShape = focusShape
                this.messages = getMessagesString(activity, page)
                this.layout = layout
                this.closeListener = close

                fancyShow =
                        FancyShowCaseView.Builder(activity)

                            .focusShape(focusShape[pageIndex])
                            .customView(layout, object : OnViewInflateListener {
                                override fun onViewInflated(convertView: View) {


                                    // Messages, shapes and views are all read at the same
                                    // pageIndex, so each list needs an entry for every focused
                                    // view.
                                    setupGif(convertView, fancyShow, messages[pageIndex], this@Companion.focusShape[pageIndex], page)

                                    //close button
                                    val closeButton: View = convertView.findViewById(R.id.closeButton)
                                    closeButton.setSafeOnClickListener {
                                        closeListener?.close(true)
                                        // The dismiss listener is cleared before hide so that
                                        // closing does not advance to the next page; close(true)
                                        // marks an early exit; close(false), called by the
                                        // dismiss listener after the last page, marks reaching
                                        // the end.
                                        fancyShow?.setDismissListener(null)
                                        fancyShow?.hide()
                                        clean()
                                        isTutorialOnScreen = false
                                        closeListener = null
                                    }

                                    //skip button: disables the tutorial
                                    convertView.findViewById<View>(R.id.skip)?.apply{
                                        this.setSafeOnClickListener{
                                            // Skip first stores the tutorial as disabled, then
                                            // ends the tutorial the same way as the close button.
                                            SharedPreferencesExtension.disableTutorial(activity)
                                            closeListener?.close(true)
                                            fancyShow?.setDismissListener(null)
                                            fancyShow?.hide()
                                            clean()
                                            isTutorialOnScreen = false
                                            closeListener = null
                                        }
                                    }


                                    //rootTutorialPanel
                                    convertView.findViewById<View>(R.id.rootViewTutorial).apply{
                                        this.setSafeOnClickListener{
                                            // The root is disabled before hide so that repeated
                                            // taps cannot hide the same page twice; hiding runs
                                            // the dismiss listener, which shows the next page.
                                            convertView.findViewById<View>(R.id.rootViewTutorial).isEnabled = false
                                            fancyShow?.hide()
                                        }
                                    }
                                }
                            })
                            .focusOn(arrayViews[pageIndex])
                            .focusBorderSize(1)
                            .roundRectRadius(45)
                            .animationListener(this)
                            .dismissListener(listener)
                            .build()
                    fancyShow?.isEnabled = false
                    fancyShow?.show()
            } catch (e: Exception){
                fancyShow?.setDismissListener(null)
                fancyShow?.hide()
                isTutorialOnScreen = false
                closeListener?.let {
                    closeListener = null
                    it.close(false)
                }
            }
        }

        val listener: DismissListener = object : DismissListener {
            override fun onDismiss(tag: String?) {
                // Each dismissal moves one page forward and rebuilds the showcase from the stored
                // state. Once past the last view, the state is cleared and the close listener runs
                // once, then is dropped.
                pageIndex++
                if (pageIndex < arrayViews.size) {
                    page?.let {
                        setupTutorialPage(activity, focusShape, layout, arrayViews, it,
                                pageIndex, closeListener)
                    }
                } else {
                    clean()
                    isTutorialOnScreen = false
                    closeListener?.let {
                        it.close(false)
                        closeListener = null
                    }
                }
            }

            override fun onSkipped(tag: String?) {}
        }

        override fun onEnterAnimationEnd() {

        }

        override fun onExitAnimationEnd() {

        }


        /**
         * Gives one message per focused view, in the same order as the views passed to
         * setupTutorialPage.
         */
        private fun getMessagesString(activity: Activity, page: TutorialPages): ArrayList<String>{
            return when (page) {
                TutorialPages.PICKUPFAMILY -> arrayListOf(activity.getString(R.string.message_settings_pick_up_family_tutorial), activity.getString(R.string.message_settings_next_button_tutorial))
                TutorialPages.SELECTCAR -> arrayListOf(activity.getString(R.string.message_settings_select_car_tutorial))
                TutorialPages.SELECTDOOR -> arrayListOf(activity.getString(R.string.message_settings_select_door_tutorial))
                TutorialPages.CONFIRM -> arrayListOf(activity.getString(R.string.message_settings_confirm_tutorial))
                TutorialPages.PICKUPROUNDS -> arrayListOf(activity.getString(R.string.message_settings_pick_up_round_tutorial), activity.getString(R.string.message_settings_next_button_tutorial))
                TutorialPages.COMMUNITY -> arrayListOf()
                TutorialPages.THIRDPARTY -> arrayListOf()
                TutorialPages.SETTING -> ActiveModules.getTutorialTextSettings(activity)
                TutorialPages.ROUNDS -> arrayListOf(activity.getString(R.string.message_settings_round_tutorial), activity.getString(R.string.message_settings_next_button_tutorial))
                TutorialPages.HOME -> ActiveModules.getTutorialText(activity)
                TutorialPages.MENU -> arrayListOf(activity.getString(R.string.message_menu_tutorial))
                TutorialPages.STUDENT -> arrayListOf(activity.getString(R.string.message_student_qr_details))
                TutorialPages.ROUNDDETAILS -> arrayListOf(activity.getString(R.string.message_tutorial_round_details))
                TutorialPages.CHANGEDOOR -> arrayListOf(activity.getString(R.string.change_door))
                TutorialPages.DELETECOMMUNITY -> arrayListOf(activity.getString(R.string.delete_community_item))
                TutorialPages.DELETENOTIFICATION -> arrayListOf(activity.getString(R.string.delete_notification_item))
            }
        }

        /**
         * Set the exact positions for the gif floating in the screen according to the page and the place of tutorial execution
         * @param convertView The layout of the tutorial
         * @param fancyShow The object that handle all the blur and shape around the selected components
         * @param messageText The text to show as guide of use
         * @param focusShape The shape of the blur around the components
         * @param page The name of the page, where the tutorial of executed
         */
        private fun setupGif(convertView: View, fancyShow: FancyShowCaseView?, messageText: String, focusShape: FocusShape, page: TutorialPages){
            //define all the views of the top layout
            val messageLayout: RelativeLayout = convertView.findViewById(R.id.messageLayout)
            val gifLayout: GifImageView = convertView.findViewById(R.id.gifLayout)
            val message: TextView = convertView.findViewById(R.id.message)
            message.text = messageText

            val circleCenterY = fancyShow?.focusCalculator?.getCircleCenterY()?.toInt()
            val circleCenterX = fancyShow?.focusCalculator?.getCircleCenterX()?.toInt()
            val circleHeight = fancyShow?.focusCalculator?.focusHeight?.toInt()

            // Without focus data from the showcase, the message text is still set but nothing is
            // moved.
            if(circleCenterY == null || circleHeight == null || circleCenterX == null) return

            var messageLayoutY = circleCenterY
            var gifX = circleCenterX

            //check if the drawable is a circle or if focus the menu bar the y position top had to be smaller than the center of the y
            if(focusShape == FocusShape.CIRCLE || page == TutorialPages.MENU || page == TutorialPages.STUDENT){
                // Places the message just below the focus, for example a center of 400 and a
                // height of 120 give 400 + 60 + 5 = 465.
                messageLayoutY += (circleHeight/2+5)
            }

            if(page == TutorialPages.CONFIRM || page == TutorialPages.HOME){
                val viewTreeObserver = messageLayout.viewTreeObserver
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed on the first call, so the layout is moved only once, after
                            // its height is known.
                            messageLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val overviewHeight = messageLayout.measuredHeight
                            // The bottom edge of the message sits at messageLayoutY, so the
                            // message is drawn above that point, for example 465 - 150 = 315.
                            messageLayout.y = messageLayoutY - overviewHeight.toFloat()
                        }
                    })
                }
                // In both branches the gif starts 100 px left of the focus center, for example a
                // center of 540 gives x = 440.
                gifX = circleCenterX.minus(100)
            } else {
                gifX = gifX.minus(100)
                messageLayout.y = messageLayoutY.toFloat()
            }
            gifLayout.x = gifX.toFloat()

        }
    }
}
