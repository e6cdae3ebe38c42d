package com.calbevan.background_service_plugin.handler

/** The sample upload's back-off settings (SamplesHandler keeps its own retry figures). */
class UploadConfig
