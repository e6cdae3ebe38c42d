package com.calbevan.celldata

/** The collector that registered a cell callback (ModernCellCollector). */
typealias CellDataMonitor = ModernCellCollector
