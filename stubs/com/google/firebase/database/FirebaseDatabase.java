/*
 * Stand-in for Firebase's realtime database client, which no registry serves: the database is an
 * in-memory tree held by this process. Only the members the app calls.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instancia = new FirebaseDatabase();

    private final DatabaseReference raiz = new DatabaseReference(null, null);

    public static FirebaseDatabase getInstance() {
        return instancia;
    }

    public DatabaseReference getReference() {
        return raiz;
    }
}
