/*
 * Collects the flow of a LifecycleBoundFlow, passing each value to its block and suspending until
 * the flow completes.
 */
package com.melrezo.network.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import di.LifecycleBoundFlow

@Suppress("UNCHECKED_CAST")
suspend fun collectFlow(flow: LifecycleBoundFlow<*>) {
    (flow.flow as Flow<Any?>).collect(FlowCollectorAdapter(flow as LifecycleBoundFlow<Any?>))
}


private class FlowCollectorAdapter<T>(private val lifecycleFlow: LifecycleBoundFlow<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        lifecycleFlow.block.invoke(value)
    }
}
