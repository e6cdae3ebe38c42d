package com.tordato.topsmenu.data.sdk

/**
 * The tops-menu SDK object that GenreDependencyProvider builds for kind 4. Its callers use no
 * member of it.
 */
class TopsMenuSdk
