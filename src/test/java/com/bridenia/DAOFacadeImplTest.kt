/*
 * Exercises DAOFacadeImpl directly inside runBlocking against the shared in-memory database, so
 * init runs first. containsAll is used instead of equality because other tests may already have
 * added rows.
 */
package com.bridenia

import com.bridenia.repository.db.DAOFacadeImpl
import com.bridenia.repository.db.DatabaseFactory
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DAOFacadeImplTest {
    @Test
    fun listFindAndDeleteUsers() = runBlocking {
        DatabaseFactory.init(TEST_DATABASE)
        val dao = DAOFacadeImpl()
        val first = dao.addNewUser("first@dao.c", "pw")!!
        val second = dao.addNewUser("second@dao.c", "pw")!!
        assertTrue(dao.allUsers().map { it.email }.containsAll(listOf("first@dao.c", "second@dao.c")))
        assertEquals("second@dao.c", dao.user(second.id)?.email)
        assertTrue(dao.deleteUser(first.id))
        assertNull(dao.user(first.id))
    }
}
