// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central does not serve. Only the members the app calls. The app only reads from the database,
// and nothing here holds data, so every path reads as a missing node.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference get() = DatabaseReference("")

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
