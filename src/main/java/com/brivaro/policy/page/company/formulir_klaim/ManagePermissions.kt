/*
 * Handles runtime permissions for one activity. checkPermissions requests only the permissions
 * from list that are still denied. The activity then passes its onRequestPermissionsResult
 * arguments to processPermissionsResult, which tells whether the answer belongs to code and grants
 * them all.
 */
package com.brivaro.policy.page.company.formulir_klaim

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ManagePermissions(val activity: Activity, val list: List<String>, val code: Int) {

    /**
     * Asks for the permissions of [list] not granted yet; the answer reaches the activity's
     * onRequestPermissionsResult with [code].
     */
    fun checkPermissions() {
        val denied = list.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toTypedArray(), code)
        }
    }

    /**
     * An empty permissions array gives false, because all over an empty grantResults would
     * otherwise return true.
     */
    fun processPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean =
        requestCode == code && permissions.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
