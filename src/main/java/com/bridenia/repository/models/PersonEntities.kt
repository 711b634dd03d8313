/*
 * Exposed definition of the people table: an auto-increment integer id as the primary key, an
 * integer sum, and text columns for every other field, including birth and date.
 */
package com.bridenia.repository.models

import org.jetbrains.exposed.sql.Table

/**
 * The people table; each row is read into a PersonEntity.
 */
object PersonEntities : Table() {
    val id = integer("id").autoIncrement()
    val email = text("email")
    val password = text("password")
    val name = text("name")
    val surname = text("surname")
    val fathername = text("fathername")
    val gender = text("gender")
    val phone = text("phone")
    val birth = text("birth")
    val sum = integer("sum")
    val date = text("date")
    val locale = text("locale")

    override val primaryKey = PrimaryKey(id)
}
