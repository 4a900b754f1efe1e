/*
 * Acts as the entry screen that offers four buttons, each starting another activity. Two open
 * LoginOneActivity and LoginTwoActivity. The other two open CustomWebView with a fixed address in
 * the "url" extra, which CustomWebView reads and loads.
 */
package com.brivaro.policy

import android.content.Intent
import android.view.View

import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.page.login.LoginOneActivity
import com.brivaro.policy.page.login.LoginTwoActivity

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {
    override fun codeHere() {
        // The listeners are attached as soon as the base class calls this hook.
        setOnClick()
    }

    override fun onDestroyAcitivity() {
    }

    override fun setLayout() = R.layout.activity_login

    fun setOnClick(){
        btnPemegangPolis.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@LoginActivity, LoginOneActivity::class.java))
            }
        })
        btnTenagaPemasar.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Intent(this@LoginActivity, LoginTwoActivity::class.java))
            }
        })

        btnWebPerusahaan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val mIntent = Intent(this@LoginActivity, CustomWebView::class.java)
                // The key must be "url" because that is the extra CustomWebView reads before
                // loading.
                mIntent.putExtra("url","https://203.0.113.10")
                startActivity(mIntent)
            }
        })

        btnContactUS.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val mIntent = Intent(this@LoginActivity, CustomWebView::class.java)
                mIntent.putExtra("url","https://203.0.113.10/kontak-perusahaan")
                startActivity(mIntent)
            }
        })
    }
}
