// Stand-in for the Koin 1.0 entry points this app calls that the served Koin (koin-core-jvm 3.5.6)
// lacks. Each one hands on to the served Koin, which does the work.
@file:JvmName("KoinAndroid")

package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.koin.dsl.module

/** Starts the global Koin with [modules] and the application bound as Context and Application. */
fun startKoin(androidContext: Context, application: Application, modules: List<Module>) {
    org.koin.core.context.startKoin {
        modules(module {
            single<Context> { androidContext }
            single<Application> { application }
        })
        modules(modules)
    }
}

inline fun <reified T : Any> ComponentCallbacks.inject(noinline parameters: ParametersDefinition? = null): Lazy<T> =
    lazy { GlobalContext.get().get<T>(parameters = parameters) }

fun ComponentCallbacks.getKoin() = KoinContext(GlobalContext.get())
