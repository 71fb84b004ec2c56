// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.kt).
package com.google.firebase.database

class DatabaseReference internal constructor(val path: String) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** Tells the listener the value at this path at once, as Firebase does on attaching, then on each change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        FirebaseDatabase.getInstance().listen(path, listener)
        listener.onDataChange(DataSnapshot(FirebaseDatabase.getInstance().valueAt(path)))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        FirebaseDatabase.getInstance().stopListening(path, listener)
    }
}
