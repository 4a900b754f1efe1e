// Stand-in for Koin 1.0's module DSL entry point and Android scope helpers, each handing on to the
// served Koin (koin-core-jvm 3.5.6).
@file:JvmName("KoinModules")

package org.koin.dsl.module

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

fun module(createOnStart: Boolean = false, definition: ModuleDeclaration): Module =
    org.koin.dsl.module(createOnStart, definition)
