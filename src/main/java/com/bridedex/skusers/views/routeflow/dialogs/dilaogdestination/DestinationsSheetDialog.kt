/*
 * A bottom sheet lists the destinations of one route and lets the user notify the selected one.
 * Each resume builds a new adapter over the shared list and, half a second later, requests the
 * route's destinations. The reply refills that list, preselects the first destination not yet
 * notified and shows the notify button only when one exists. Row taps move the single selected
 * flag through selectDestination. The notify button sends the route id and the selected
 * destination's id behind a blocking spinner dialog, then closes the sheet once the reply arrives.
 */
package com.bridedex.skusers.views.routeflow.dialogs.dilaogdestination

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridedex.skusers.R
import com.bridedex.skusers.databinding.DestinationSheetDialogBinding
import com.bridedex.skusers.model.DestinationModel
import com.bridedex.skusers.model.RouteModel
import com.bridedex.skusers.network.RequestMethodsV2
import com.bridedex.skusers.utils.setSafeOnClickListener
import com.bridedex.skusers.utils.screen.ScreenUtilities
import com.bridedex.skusers.views.routeflow.dialogs.dilaogdestination.adapter.DestinationsAdapter

class DestinationsSheetDialog(private var route: RouteModel) : BottomSheetDialogFragment() {

    private lateinit var binding: DestinationSheetDialogBinding
    /**
     * Holds -1 until getData preselects a row or a row is tapped; notifyDestination reads the list
     * at this index.
     */
    private var indexDestinationSelected: Int = -1
    /**
     * The same list instance is handed to DestinationsAdapter, so getData and selectDestination
     * change it in place and then notify the adapter instead of giving it a new list.
     */
    private val destinationsList: ArrayList<DestinationModel> = arrayListOf()
    private lateinit var adapter: DestinationsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Created once in setupProgressBar; later resumes reuse it because of the isInitialized check.
     */
    lateinit var dialogBaseFragment: Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DestinationSheetDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogStyle = R.style.BottomSheetDialogStyle
        setStyle(STYLE_NORMAL, dialogStyle)
    }

    override fun onResume() {
        super.onResume()
        setupView()
        // The request starts 500 ms after resume on the main looper, after setupView has created
        // the adapter that its callback notifies.
        Handler(requireActivity().mainLooper).postDelayed({
            getData()
        }, 500)
    }

    private fun getData() {
        // route.id!! throws if the route has no id. The callback hides the progress bar on both
        // success and failure.
        RequestMethodsV2.getDestinationsOfRound(route.id!!){success,message,list ->
            binding.progressBar.visibility = View.GONE
            if (success){
                destinationsList.clear()
                destinationsList.addAll(list)

                // preselect the first destination that has not been notified yet
                var indexNotScanned = -1
                // Only an explicit false counts, so a null notified value is skipped like true.
                // Example: flags [true, false, false] give index 1, while all true leave -1 and
                // hide the button.
                for (i in 0 until destinationsList.size){
                    if (destinationsList[i].notified == false){
                        indexNotScanned = i
                        break
                    }
                }
                if (indexNotScanned >=0){
                    binding.buttonNotify.visibility = View.VISIBLE
                    indexDestinationSelected = indexNotScanned
                    destinationsList[indexNotScanned].selected = true
                }else{
                    binding.buttonNotify.visibility = View.INVISIBLE
                }
                adapter.notifyDataSetChanged()
            }else{
                // If the fragment is no longer attached, activity is null and no snackbar is
                // shown.
                activity?.let { ScreenUtilities.showSnackBar(it,message,false) }
            }
        }
    }

    private fun setupView() {
        adapter = DestinationsAdapter(destinationsList){
            selectDestination(it)
        }
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewDestination.adapter = adapter
        binding.recyclerViewDestination.layoutManager = layoutManager
        binding.buttonNotify.setSafeOnClickListener {
            notifyDestination()
        }
        setupProgressBar()
    }

    private fun setupProgressBar() {
        if (::dialogBaseFragment.isInitialized) return
        dialogBaseFragment = Dialog(requireActivity())
        // Back presses cannot close this, so the spinner stays until the notify callback dismisses it.
        dialogBaseFragment.setCancelable(false)
        val window = dialogBaseFragment.window
        if(window!=null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBaseFragment.setContentView(R.layout.progress_dialog)
    }

    private fun notifyDestination(){
        dialogBaseFragment.show()
        // A missing destination id is sent as 0L, and a missing route id is sent the same way.
        val destinationId = destinationsList[indexDestinationSelected].id ?: 0L
        RequestMethodsV2.notifyDestination(route.id ?: 0L,destinationId) { success: Boolean, message: String ->
            dialogBaseFragment.dismiss()
            // The spinner and the sheet both close whatever the result, and the snackbar then
            // shows the returned message with success passed along.
            dismiss()
            ScreenUtilities.showSnackBar(requireActivity(),message,success)
        }
    }

    private fun selectDestination(index:Int){
        // Only the first selected row found is cleared. Example: row 0 selected and row 2 tapped,
        // so row 0 is cleared and rebound, row 2 is set and rebound, and the index becomes 2.
        var indexSelectedBefore = -1
        for (i in 0 until destinationsList.size){
            if (destinationsList[i].selected){
                indexSelectedBefore = i
                break
            }
        }
        if (indexSelectedBefore >= 0){
            destinationsList[indexSelectedBefore].selected = false
            adapter.notifyItemChanged(indexSelectedBefore)
        }
        destinationsList[index].selected = true
        adapter.notifyItemChanged(index)
        indexDestinationSelected = index
    }


}
