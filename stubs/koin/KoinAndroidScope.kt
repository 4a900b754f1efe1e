// Stand-in for Koin 1.0's androidContext() and androidApplication(): the instances startKoin binds.
@file:JvmName("KoinAndroidScope")

package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope

fun Scope.androidContext(): Context = get()

fun Scope.androidApplication(): Application = get()
