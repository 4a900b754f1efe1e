package com.brivaro.policy.component.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivaro.policy.R
import kotlinx.android.synthetic.main.dialog_success.view.*

/**
 * Shown over the content view with a back stack entry, so Back or the close button removes it.
 */
class DialogSuccessFragment : Fragment() {
    var message: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_success, container, false)
        view.tv_message.text = message
        view.btnClose.setOnClickListener { requireFragmentManager().popBackStack() }
        return view
    }
}
