package com.weldedor.android.xmediator.core.internal

internal class InitInfoDecorator(
    private val initResultHolder: InitResultHolder,
)
