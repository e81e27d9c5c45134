package com.obvoza.cntraveltv.listener

/**
 * Result of a runtime permission request.
 */
interface PermissionListener {
    fun onGranted()
    fun onDenied(deniedPermissions: MutableList<String>?)
}
