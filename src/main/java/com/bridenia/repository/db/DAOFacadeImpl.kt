/*
 * Reads and writes user records in the PersonEntities table, exposing them as PersonEntity
 * objects. Each public method runs its statement inside dbQuery and returns a plain value: an
 * entity, a list, a flag or an id. A single private mapper turns result rows into entities. A user
 * is first created with only an email and password, and addInfoUser later fills the profile
 * columns by matching that email.
 */
package com.bridenia.repository.db

import com.bridenia.repository.db.DatabaseFactory.dbQuery
import com.bridenia.repository.models.PersonEntities
import com.bridenia.repository.models.PersonEntity
import com.bridenia.repository.models.PersonInfo
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.deleteWhere
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.update

class DAOFacadeImpl():DAOFacade {
    /**
     * Reads every column, so it is only applied to full-table queries; the sliced queries below
     * read their columns directly.
     */
    private fun resultRowToUser(row: ResultRow) = PersonEntity(
        id = row[PersonEntities.id],
        email = row[PersonEntities.email],
        password = row[PersonEntities.password],
        name = row[PersonEntities.name],
        surname = row[PersonEntities.surname],
        fathername = row[PersonEntities.fathername],
        gender = row[PersonEntities.gender],
        phone = row[PersonEntities.phone],
        birth = row[PersonEntities.birth],
        sum = row[PersonEntities.sum],
        date = row[PersonEntities.date],
        locale = row[PersonEntities.locale]
    )

    override suspend fun allUsers(): List<PersonEntity> = dbQuery {
        PersonEntities.selectAll().map(::resultRowToUser)
    }

    override suspend fun user(id: Int): PersonEntity? = dbQuery {
        PersonEntities
            .select { PersonEntities.id eq id }
            .map(::resultRowToUser)
            .singleOrNull()
    }

    override suspend fun addNewUser(email: String,password: String): PersonEntity? = dbQuery {
        val insertStatement = PersonEntities.insert {
            it[PersonEntities.email] = email
            it[PersonEntities.password] = password
            it[name] = ""
            it[surname] = ""
            it[fathername] = ""
            it[gender] = ""
            it[phone] = ""
            it[birth] = ""
            it[sum] = 0
            it[date] = ""
            it[locale] = ""
        }
        // resultedValues carries the stored row, including the generated id; if it is absent or
        // not exactly one row, the result is null.
        insertStatement.resultedValues?.singleOrNull()?.let(::resultRowToUser)
    }

    override suspend fun addInfoUser(personInfo: PersonInfo): Boolean  = dbQuery {

        PersonEntities.update ({ PersonEntities.email eq personInfo.email }) {
            it[name] = personInfo.name
            it[surname] = personInfo.surname
            it[fathername] = personInfo.fathername
            it[gender] = personInfo.gender
            it[phone] = personInfo.phone
            it[birth] = personInfo.birth
            it[sum] = personInfo.sum
            it[date] = personInfo.date
            it[locale] = personInfo.locale
        } > 0
    }

    override suspend fun deleteUser(id: Int): Boolean = dbQuery {
        // False when no row had this id.
        PersonEntities.deleteWhere { PersonEntities.id eq id } > 0
    }

    //проверка записи в БД
    override suspend fun checkUser(email: String, password: String): Boolean = dbQuery {
        // Compares in Kotlin over every row and stops at the first exact email-and-password match;
        // an empty table gives false.
        for(r in PersonEntities.slice(PersonEntities.email,PersonEntities.password).selectAll()){
            if (r[PersonEntities.email]==email && r[PersonEntities.password]==password) {
                return@dbQuery true
            }
        }
        false
    }

    /**
     * The first row with this email wins; -1 means no row matched.
     */
    override suspend fun getUserId(email: String): Int = dbQuery {
        for(r in PersonEntities.slice(PersonEntities.email,PersonEntities.password,PersonEntities.id).selectAll()){
            if (r[PersonEntities.email]==email) {
                return@dbQuery r[PersonEntities.id]
            }
        }
        -1
    }

}
