/*
 * Adds two POST routes that read a PersonEmail body, pass it to the repository for registering or
 * checking, and hand the returned Response to response.
 */
package com.bridenia.route

import com.bridenia.repository.PersonRepository
import com.bridenia.repository.models.PersonEmail
import com.bridenia.repository.models.Response
import com.bridenia.utils.response

import io.ktor.server.application.call
import io.ktor.server.request.receive
import io.ktor.server.routing.Route
import io.ktor.server.routing.post

const val REGISTER = "/register"
const val LOGIN = "/login"

fun Route.accountRoute(personRepository: PersonRepository) {
    post(REGISTER) {
        try {
            val request = call.receive<PersonEmail>()
            val response = personRepository.addEmail(request)
            response(response)
        } catch (e: Exception) {
            response(Response(false, e.message ?: "error"))
        }
    }

    post(LOGIN) {
        try {
            val request = call.receive<PersonEmail>()
            val response = personRepository.checkEmail(request)
            response(response)
        } catch (e: Exception) {
            response(Response(false, e.message ?: "error"))
        }
    }
}
