/*
 * Declares an empty singleton that has no members.
 */
package com.bridedex.skusers.utils.globalobjects

object URLWS
