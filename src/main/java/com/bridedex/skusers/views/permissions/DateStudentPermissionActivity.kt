/*
 * Screen that inflates its view-binding layout and displays it. startUI and both view hooks
 * required by BaseActivity have empty bodies, so the activity does nothing beyond showing that
 * layout.
 */
package com.bridedex.skusers.views.permissions

import android.os.Bundle
import com.bridedex.skusers.customsviews.BaseActivity
import com.bridedex.skusers.databinding.ActivityDateStudentPermissionBinding

class DateStudentPermissionActivity: BaseActivity() {

    private lateinit var binding: ActivityDateStudentPermissionBinding

    override fun hideOriginalView() {
        //not implemented
    }

    override fun showOriginalView() {
        //not implemented
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDateStudentPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startUI()
    }

    private fun startUI() {

    }

}
