// Stand-in for Firebase Authentication's AuthResult (see FirebaseAuth.kt): the result of a sign-in.
// The app reads none of its members.
package com.google.firebase.auth

interface AuthResult
