package com.bridedex.skusers.views.adapter.student

interface RoundStudentListener {
    fun onCancelled(position: Int)
}
