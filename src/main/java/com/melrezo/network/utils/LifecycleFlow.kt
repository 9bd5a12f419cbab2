package com.melrezo.network.utils

import androidx.lifecycle.LifecycleOwner
import di.LifecycleBoundFlow
import kotlinx.coroutines.flow.Flow

/** Collects this flow (its onEach steps) while owner is started. */
fun <T> Flow<T>.observeInLifecycle(owner: LifecycleOwner) = LifecycleBoundFlow(owner, this) {}
