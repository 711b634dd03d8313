package com.bridenia.repository

import com.bridenia.repository.db.DAOFacadeImpl
import com.bridenia.repository.models.PersonEmail
import com.bridenia.repository.models.PersonInfo
import com.bridenia.repository.models.Response
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PersonRepository() {
    suspend fun checkEmail(body: PersonEmail) : Response {
        //Проверяем, есть ли в базе такой пользователь, если да, то:
        //Response(true, "ok")
        var response :Boolean = false
        val dao = DAOFacadeImpl()
        runBlocking {
            response = dao.checkUser(body.email, body.password)
        }
        return Response(
            status = response,
            message = if(response) "ok" else "incorrect_data_login"
        )
    }
    suspend fun addEmail(body: PersonEmail) : Response {
        //Добавляем в базу пользователя почту и пароль
        val dao = DAOFacadeImpl()
        runBlocking {
            dao.addNewUser(body.email, body.password)
        }
        return Response(
            status = true,
            message = "ok"
        )
    }

    suspend fun addInfo(body: PersonInfo){
        //Добавляем в базу базовую информацию о пользователе
        val dao = DAOFacadeImpl()
        runBlocking {
            dao.addInfoUser(body)
        }
    }

    suspend fun addFiles(email: String, doc: String, fileBytes: ByteArray) {
        withContext(Dispatchers.IO) {
            val id = getUserId(email)
            File("docs/id${id}").mkdirs()
            //Берём только имя файла, чтобы не выйти за пределы папки пользователя
            File("docs/id${id}", File(doc).name).writeBytes(
                fileBytes
            )
        }
    }

    suspend fun getUserId(email: String) : Int{
        //Получаем ID пользователя (если не зарегистрирован,т.е. мы его не нашли, то случ. от 10 000 до 19 998)
        var response : Int = -1
        val dao = DAOFacadeImpl()
        runBlocking { response = dao.getUserId(email) }
        if (response == -1)
            response = (Math.random() * 9999 + 10000).toInt()
        return response
    }

}
