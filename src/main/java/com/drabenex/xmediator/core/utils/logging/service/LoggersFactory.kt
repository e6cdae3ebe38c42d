package com.drabenex.xmediator.core.utils.logging.service

/**
 * Builds the SDK's loggers. The service locator holds one instance.
 */
class LoggersFactory
