// Stand-in for Koin 1.0's InstanceRegistry and InstanceRequest: resolves through the served Koin.
package org.koin.core.instance

import kotlin.reflect.KClass
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope

data class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Scope?,
    val parameters: ParametersDefinition
)

class InstanceRegistry(private val koin: Koin) {
    fun <T> resolve(request: InstanceRequest): T = koin.get(request.clazz, null, request.parameters)
}
