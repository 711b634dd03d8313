/*
 * End-to-end tests that boot the module in Ktor's test host against an in-memory H2 database, call
 * the routes over HTTP and compare the raw JSON text. withApp wires in the module, and postJson
 * and upload build the requests. All tests share one database, so each uses its own email.
 */
package com.bridenia

import com.bridenia.repository.db.DAOFacadeImpl
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.server.testing.ApplicationTestBuilder
import io.ktor.server.testing.testApplication
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive for the whole JVM, so rows written over
 * HTTP are visible to DAOFacadeImpl used directly and persist across tests.
 */
const val TEST_DATABASE = "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1"
/**
 * Responses are compared as exact text, so key order and spacing must match.
 */
const val OK = """{"status":true,"message":"ok"}"""

class ApplicationTest {
    private fun withApp(block: suspend ApplicationTestBuilder.() -> Unit) = testApplication {
        application { module(TEST_DATABASE) }
        block()
    }

    private suspend fun ApplicationTestBuilder.postJson(path: String, body: String) =
        client.post(path) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.bodyAsText()

    private suspend fun ApplicationTestBuilder.upload(email: String, doc: String, bytes: ByteArray) =
        client.submitFormWithBinaryData("/docs", formData {
            append("email", email)
            append("doc", doc)
            // The filename in Content-Disposition makes this part arrive as a file rather than a
            // plain form field.
            append("file", bytes, Headers.build { append(HttpHeaders.ContentDisposition, "filename=\"f\"") })
        }).bodyAsText()

    @Test
    fun register() = withApp {
        assertEquals(OK, postJson("/register", """{"email":"reg@b.c","password":"pw"}"""))
        // A body without a password must be rejected.
        assertTrue(postJson("/register", """{"email":"reg2@b.c"}""").startsWith("""{"status":false"""))
    }

    @Test
    fun login() = withApp {
        postJson("/register", """{"email":"login@b.c","password":"pw"}""")
        val incorrect = """{"status":false,"message":"incorrect_data_login"}"""
        assertEquals(OK, postJson("/login", """{"email":"login@b.c","password":"pw"}"""))
        assertEquals(incorrect, postJson("/login", """{"email":"login@b.c","password":"bad"}"""))
        // An unknown email gets the same message as a wrong password.
        assertEquals(incorrect, postJson("/login", """{"email":"never@b.c","password":"pw"}"""))
    }

    @Test
    fun docsAreSavedInThePersonsFolder() = withApp {
        postJson("/register", """{"email":"docs@b.c","password":"pw"}""")
        val id = DAOFacadeImpl().getUserId("docs@b.c")
        val bytes = "passport of $id".toByteArray()
        // The doc name "../x/passport.pdf" must be stored as docs/id<id>/passport.pdf, keeping
        // only the last segment, and nothing may appear under docs/x.
        assertEquals(OK, upload("docs@b.c", "../x/passport.pdf", bytes))
        val saved = File("docs/id$id/passport.pdf")
        assertTrue(bytes.contentEquals(saved.readBytes()))
        assertFalse(File("docs/x/passport.pdf").exists())
        saved.parentFile.deleteRecursively()

        // The nanoTime suffix makes the name unique, so the search below finds only this upload's
        // folder.
        val name = "stranger${System.nanoTime()}.pdf"
        assertEquals(OK, upload("stranger@b.c", name, bytes))
        val folder = File("docs").listFiles()!!.first { File(it, name).exists() }
        // For an unregistered email, the folder id is expected to fall in 10000..19998.
        assertTrue(folder.name.removePrefix("id").toInt() in 10000..19998)
        folder.deleteRecursively()

        assertTrue(upload("docs@b.c", "", bytes).startsWith("""{"status":false"""))
    }

    @Test
    fun info() = withApp {
        postJson("/register", """{"email":"info@b.c","password":"pw"}""")
        assertEquals(OK, postJson("/info", """{"email":"info@b.c","name":"Anna","surname":"Ivanova","sum":1500,"locale":"ru"}"""))
        val person = DAOFacadeImpl().user(DAOFacadeImpl().getUserId("info@b.c"))!!
        // The password stays "pw" after /info, and sum is stored as the integer 1500.
        assertEquals(listOf("Anna", "Ivanova", "1500", "ru", "pw"),
            listOf(person.name, person.surname, person.sum.toString(), person.locale, person.password))
        // A non-numeric sum must be rejected.
        assertTrue(postJson("/info", """{"email":"info@b.c","sum":"many"}""").startsWith("""{"status":false"""))
    }
}
