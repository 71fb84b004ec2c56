// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central does
// not serve. Only the members the app calls: the splash signs in anonymously before it reads the
// maintenance node of the Realtime Database stand-in. There is no Firebase project here, so the
// anonymous sign-in completes at once with a session that names no user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    fun signInAnonymously(): Task<AuthResult> = Tasks.forResult(object : AuthResult {})

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
