/*
 * Connects an H2 database and creates the people table once at startup. After that, dbQuery runs
 * each block in a new suspended transaction on the IO dispatcher without naming a database, so
 * init must have been called first.
 */
package com.bridenia.repository.db

import com.bridenia.repository.models.PersonEntities
import kotlinx.coroutines.Dispatchers
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.SchemaUtils
import org.jetbrains.exposed.sql.transactions.experimental.newSuspendedTransaction
import org.jetbrains.exposed.sql.transactions.transaction

object DatabaseFactory {
    /**
     * Connects the embedded H2 database at [url] and creates its table.
     */
    fun init(url: String) {
        val database = Database.connect(url, driver = "org.h2.Driver")
        transaction(database) {
            // Exposed creates the table only if it is missing, so calling init again on the same
            // database, as the tests do, does not fail.
            SchemaUtils.create(PersonEntities)
        }
    }

    suspend fun <T> dbQuery(block: suspend () -> T): T =
        newSuspendedTransaction(Dispatchers.IO) { block() }
}
