package com.weldedor.android.xmediator.core.internal

import androidx.room.RoomDatabase
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity

/** The Room implementation of [PurchaseDao] over the session stats database, written out by hand. */
class PurchaseDaoImpl(private val database: RoomDatabase) : PurchaseDao {

    override suspend fun insert(purchase: PurchaseEntity): Long = performSuspending(database, false, true) { connection ->
        val statement = connection.prepare(
            "INSERT OR IGNORE INTO `purchases` (`id`,`session_id`,`date`,`amount`,`currency`,`amount_usd`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)"
        )
        try {
            statement.bindText(1, purchase.id)
            statement.bindText(2, purchase.sessionId)
            statement.bindLong(3, purchase.date)
            statement.bindDouble(4, purchase.amount)
            statement.bindText(5, purchase.currency)
            purchase.amountUsd?.let { statement.bindDouble(6, it) } ?: statement.bindNull(6)
            purchase.sku?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
            purchase.name?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
            statement.step()
        } finally {
            statement.close()
        }
        // An ignored duplicate changes no row and gives -1.
        if (getTotalChangedRows(connection) == 0) -1L else getLastInsertedRowId(connection)
    }

    override suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseEntity> =
        performSuspending(database, true, false) { query(it, "SELECT * FROM purchases WHERE amount_usd IS NULL") }

    override suspend fun updateUsdAmount(id: String, usdAmount: Double) {
        performSuspending(database, false, true, StatsUpdateAction(id, 0, usdAmount))
    }

    override suspend fun getReport(fromDate: Long, toDate: Long): List<PurchaseEntity> =
        performSuspending(database, true, false) {
            query(it, "SELECT * FROM purchases WHERE date >= ? AND date <= ?") { s -> s.bindLong(1, fromDate); s.bindLong(2, toDate) }
        }

    override suspend fun getSessionReport(sessionId: String): List<PurchaseEntity> =
        performSuspending(database, true, false) {
            query(it, "SELECT * FROM purchases WHERE session_id = ?") { s -> s.bindText(1, sessionId) }
        }

    override suspend fun getLifetimeReport(): List<PurchaseEntity> =
        performSuspending(database, true, false) { query(it, "SELECT * FROM purchases") }

    private fun query(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit = {}): List<PurchaseEntity> {
        val statement = connection.prepare(sql)
        try {
            bind(statement)
            val columns = statement.getColumnNames()
            fun column(name: String) = columns.indexOf(name)
            val result = ArrayList<PurchaseEntity>()
            while (statement.step()) {
                result.add(
                    PurchaseEntity(
                        id = statement.getText(column("id")),
                        sessionId = statement.getText(column("session_id")),
                        date = statement.getLong(column("date")),
                        amount = statement.getDouble(column("amount")),
                        currency = statement.getText(column("currency")),
                        amountUsd = column("amount_usd").let { if (statement.isNull(it)) null else statement.getDouble(it) },
                        sku = column("sku").let { if (statement.isNull(it)) null else statement.getText(it) },
                        name = column("name").let { if (statement.isNull(it)) null else statement.getText(it) },
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }

    companion object {
        /** Sets the USD amount of one purchase; a purchase id that matches no row changes nothing. */
        @JvmStatic
        fun updateUsdAmountStatement(sql: String, usdAmount: Double, id: String, connection: SQLiteConnection): Any {
            val statement = connection.prepare(sql)
            try {
                statement.bindDouble(1, usdAmount)
                statement.bindText(2, id)
                statement.step()
            } finally {
                statement.close()
            }
            return Unit
        }
    }
}
