/*
 * Starts a Netty server on port 8080 whose module connects the database, installs JSON content
 * negotiation and mounts the account, document and info routes, all sharing one PersonRepository.
 * DatabaseFactory.init runs before routing, so the connection and table exist before any request
 * is served.
 */
package com.bridenia

import com.bridenia.repository.PersonRepository
import com.bridenia.repository.db.DatabaseFactory
import com.bridenia.route.accountRoute
import com.bridenia.route.docsRoute
import com.bridenia.route.infoRoute
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.routing.routing

fun main() {
    // With wait = true, start blocks the main thread until the server stops.
    embeddedServer(Netty, port = 8080, module = { module() }).start(wait = true)
}

// The database is a file in the working folder unless a caller names another.
fun Application.module(databaseUrl: String = "jdbc:h2:./bridenia") {
    DatabaseFactory.init(databaseUrl)
    install(ContentNegotiation) {
        json()
    }
    val personRepository = PersonRepository()
    routing {
        accountRoute(personRepository)
        docsRoute(personRepository)
        infoRoute(personRepository)
    }
}
