/*
 * Declares suspending data-access operations for person records: listing all, lookup by id or by
 * email, creating one from an email and password, attaching extra info, deleting, and checking
 * credentials.
 */
package com.bridenia.repository.db

import com.bridenia.repository.models.PersonEntity
import com.bridenia.repository.models.PersonInfo

interface DAOFacade {

    suspend fun allUsers(): List<PersonEntity>

    suspend fun user(id: Int): PersonEntity?

    suspend fun addNewUser(
        email: String,
        password: String
    ): PersonEntity?

    suspend fun addInfoUser(personInfo: PersonInfo): Boolean

    suspend fun deleteUser(id: Int): Boolean

    suspend fun checkUser(email: String, password: String): Boolean

    suspend fun getUserId(email: String): Int?
}
