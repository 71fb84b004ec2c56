// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase.kt).
package com.google.firebase.database

class DatabaseError(val message: String)
