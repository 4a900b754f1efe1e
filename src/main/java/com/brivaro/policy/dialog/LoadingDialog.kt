/*
 * Shows a single message in a dialog. newInstance stores the text in the arguments bundle under
 * "title", and codeHere copies it into the message TextView.
 */
package com.brivaro.policy.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseDialogView

class LoadingDialog : BaseDialogView() {
    private val TAG = "LoadingDialog"

    companion object {
        fun newInstance(message: String): LoadingDialog {
            val args = Bundle()
            args.putString("title", message)

            val fragment = LoadingDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLayout(): Int {
        return R.layout.loading_dialog
    }

    override fun codeHere() {
        val args = arguments
        val title = args?.getString("title")

        // view!! throws if the dialog's view has not been created yet, so this runs only after
        // layout inflation; a missing "title" leaves the text empty.
        view!!.findViewById<TextView>(R.id.tv_message_dialog).text = title
    }

    internal fun showDialog(supportFragmentManager: FragmentManager) {
        super.show(supportFragmentManager, TAG)
    }

    override fun onDestroyDialog() {
    }

}
