/*
 * Starts Koin with the onlineAgaApp modules when the application process starts.
 */
package com.brivaro.policy.di

import android.app.Application

import org.koin.android.ext.android.startKoin

class AgaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(this, this, onlineAgaApp)
    }
}
