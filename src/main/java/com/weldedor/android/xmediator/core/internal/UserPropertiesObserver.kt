package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class UserPropertiesObserver(
    private val userPropertiesPublisher: UserPropertiesPublisher,
    private val coroutineScope: CoroutineScope,
)
