/*
 * Gives fragments a shared frame. Subclasses build the view in provideYourFragmentView, which
 * onCreateView returns and also keeps in subview. Once the view exists, onViewCreated creates a
 * CharacteristicUnavailable helper and a progress dialog that cannot be canceled. Because
 * dialogBaseFragment is lateinit, it must not be used before onViewCreated, or it throws. onResume
 * calls showOriginalView each time the fragment comes back to the foreground.
 */
package com.bridedex.skusers.customsviews

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bridedex.skusers.R
import com.bridedex.skusers.utils.SafeClickListener

/**
 * Base fragment whose view is supplied by provideYourFragmentView and which sets up a progress dialog.
 */

abstract class BaseFragment : Fragment() {

    lateinit var dialogBaseFragment : Dialog
    private var unAvailableView : CharacteristicUnavailable? = null
    private var subview : View? = null
    var isConnected = true  // Default we consider that internet is available

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        subview = provideYourFragmentView(inflater, container, savedInstanceState)
        return subview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unAvailableView = CharacteristicUnavailable(activity)
        setupProgressBar()
    }

    override fun onResume() {
        super.onResume()
        showOriginalView()
    }

    /** Provides the fragment's view; called from onCreateView. **/
    abstract fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) : View
    abstract fun showOriginalView()
    abstract fun hideOriginalView()

    /**
     * The member and the extension function would share the JVM signature (View, Function1), so
     * this one is given another JVM name.
     */
    @JvmName("setSafeOnClickListenerOn")
    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) = view.setSafeOnClickListener(onSafeClick)

    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        val safeClickListener = SafeClickListener {
            onSafeClick(it)
        }
        this.setOnClickListener(safeClickListener)
    }

    private fun setupProgressBar() {
        // requireActivity throws if the fragment is not attached, which onViewCreated normally
        // ensures. The transparent background below leaves only the layout's content visible.
        dialogBaseFragment = Dialog(requireActivity())
        dialogBaseFragment.setCancelable(false)
        dialogBaseFragment.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBaseFragment.setContentView(R.layout.progress_dialog)
    }
}
