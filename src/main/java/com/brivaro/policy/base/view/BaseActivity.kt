/*
 * Base screen that builds itself from a subclass-supplied layout and gives every subclass the same
 * toolbar, toast, dialog and exit-animation behavior. onCreate sets the layout before calling
 * codeHere, and onDestroy calls onDestroyAcitivity after the framework teardown. Success and error
 * toasts share one custom layout and differ only in icon and card color. Success dialogs are
 * pushed as fragments over the whole content area. It implements BaseView, not BaseMvpView, so any
 * presenter wiring is left to subclasses.
 */
package com.brivaro.policy.base.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentTransaction
import com.brivaro.policy.R
import com.brivaro.policy.component.dialog.DialogSuccessFragment

abstract class BaseActivity() : AppCompatActivity(), BaseView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before codeHere, or view lookups inside codeHere find nothing.
        setContentView(setLayout())
        codeHere()
    }
    /**
     * [codeHere] runs once the layout from [setLayout] has been set.
     */
    abstract fun codeHere()
    /**
     * [setLayout]
     * @return the layout resource id for this screen
     */
    abstract fun setLayout(): Int

    override fun onDestroy() {
        super.onDestroy()
        // The subclass hook runs only after super.onDestroy has finished.
        onDestroyAcitivity()
    }
    /**
     * [onDestroyAcitivity] runs after the activity has been destroyed.
     */
    abstract fun onDestroyAcitivity()

    override fun setToolbar(title: String) {
        // The layout set by setLayout must contain toolbar_default, because the toolbar found here
        // is used without a null check.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_default)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        // The back arrow calls onBackPressed, so it acts like the system back key and first pops
        // any dialog fragment on the back stack.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun showMessageSucces(message: String) {
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_LONG
        // The layout is inflated without a parent because the Toast owns it. The same layout also
        // serves the error toast.
        val customToastView = layoutInflater.inflate(R.layout.toast_error, null)
        val textView = customToastView.findViewById<TextView>(R.id.error_message)
        textView.text = message
        // Only the icon and card color set this toast apart from the error one.
        customToastView.findViewById<ImageView>(R.id.icon_error).setImageResource(R.drawable.ic_check_black_24dp)
        customToastView.findViewById<CardView>(R.id.parent_view).setCardBackgroundColor(resources.getColor(R.color.light_green_400))
        toast.view = customToastView
        toast.show()
    }

    override fun showMessageError(message: String) {
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_LONG
        val customToastView = layoutInflater.inflate(R.layout.toast_error, null)
        val textView = customToastView.findViewById<TextView>(R.id.error_message)
        textView.text = message
        customToastView.findViewById<ImageView>(R.id.icon_error).setImageResource(R.drawable.ic_close)
        customToastView.findViewById<CardView>(R.id.parent_view).setCardBackgroundColor(resources.getColor(R.color.red_600))
        toast.view = customToastView
        toast.show()
    }

    override fun showDialogMessageSuccess(message: String) {
        val fm = supportFragmentManager
        val dialogSuccessFragment = DialogSuccessFragment()
        dialogSuccessFragment.message = message
        val ft = fm.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The fragment is added over android.R.id.content and put on the back stack, so back
        // removes the dialog rather than closing the activity.
        ft.add(android.R.id.content, dialogSuccessFragment).addToBackStack(null).commit()
    }

    override fun finish() {
        super.finish()
        // The slide transition is applied after super.finish so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
