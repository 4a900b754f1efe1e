package com.brivaro.policy.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

abstract class BaseDialogView : DialogFragment() {
    /**
     * [setLayout]
     * @return the layout resource id of this dialog
     */
    abstract fun setLayout(): Int

    /**
     * [codeHere] runs once the view from [setLayout] exists.
     */
    abstract fun codeHere()

    abstract fun onDestroyDialog()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeHere()
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroyDialog()
    }
}
