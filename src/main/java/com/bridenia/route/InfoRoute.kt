/*
 * Registers a POST handler at INFO that reads the body as PersonInfo and stores it through
 * PersonRepository.addInfo, answering with a success or failure Response.
 */
package com.bridenia.route

import com.bridenia.repository.PersonRepository
import com.bridenia.repository.models.PersonInfo
import com.bridenia.repository.models.Response
import com.bridenia.utils.response
import io.ktor.server.application.call
import io.ktor.server.request.receive
import io.ktor.server.routing.Route
import io.ktor.server.routing.post

const val INFO = "/info"
fun Route.infoRoute(personRepository: PersonRepository){
    post(INFO) {
        try {
            // A body that cannot be read as PersonInfo throws here and is caught below.
            val request = call.receive<PersonInfo>()
            personRepository.addInfo(request)
            response(Response(true, "ok"))
        } catch (e: Exception) {
            response(Response(false, e.message ?: "error"))
        }
    }
}
