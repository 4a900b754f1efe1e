@file:JvmName("FormulirKlaimActivityKt")

package com.brivaro.policy.page.company.formulir_klaim

import android.content.Context
import android.widget.Toast

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
