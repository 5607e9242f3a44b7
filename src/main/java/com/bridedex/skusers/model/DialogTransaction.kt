package com.bridedex.skusers.model

import android.app.Dialog

/**
 * A dialog shown for a transaction (a delivery confirmation), kept so it can be found by id.
 */
class DialogTransaction {
    var id: Int = 0
    var dialog: Dialog? = null
}
