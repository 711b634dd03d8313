package com.bridenia.route

import com.bridenia.repository.PersonRepository
import io.ktor.server.routing.Route

const val INFO = "/info"
fun Route.infoRoute(personRepository: PersonRepository){}
