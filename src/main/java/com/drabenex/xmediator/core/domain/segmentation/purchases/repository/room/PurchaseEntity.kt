package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One purchase of a session; the USD amount is filled in once it is known. */
@Entity(tableName = "purchases", indices = [Index("date")])
data class PurchaseEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "date") val date: Long,
    val amount: Double,
    val currency: String,
    @ColumnInfo(name = "amount_usd") val amountUsd: Double?,
    val sku: String?,
    val name: String?,
)
