// Stand-in for Koin 1.0's emptyParameterDefinition(): no parameters, in the served Koin's form.
@file:JvmName("KoinParameters")

package org.koin.core.parameter

fun emptyParameterDefinition(): ParametersDefinition = { parametersOf() }
