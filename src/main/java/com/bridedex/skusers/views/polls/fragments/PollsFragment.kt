package com.bridedex.skusers.views.polls.fragments

// Bundle key for the fragment's "is parent" argument
private const val ARG_IS_PARENT = "is_parent"
