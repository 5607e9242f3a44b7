/*
 * Click handler that reports PollFilters.ALL to the filter listener, then dismisses the filter
 * dialog it was built with.
 */
package com.bridedex.skusers.utils.dialogs

import android.app.Dialog
import android.view.View
import com.bridedex.skusers.utils.PollFilters

internal class FilterAllClick(private val listener: DialogListener.DialogChooseFilter,
                              private val dialog: Dialog) : (View) -> Unit {

    override operator fun invoke(it: View) {
        listener.filterSelected(PollFilters.ALL)
        dialog.dismiss()
    }

}
