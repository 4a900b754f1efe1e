// Stand-in for Koin 1.0's context and instance registry, as this app calls them
// (getKoin().instanceRegistry.resolve(InstanceRequest(...))); resolution is the served Koin's.
package org.koin.core

import org.koin.core.instance.InstanceRegistry

class KoinContext(koin: Koin) {
    val instanceRegistry = InstanceRegistry(koin)
}
