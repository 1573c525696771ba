/*
 * Stand-in for Firebase's sign-in service, which no registry serves and which is not rebuilt here:
 * this device always has a signed-in user; once deleted, the next call signs a new one in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instancia = new FirebaseAuth();

    private FirebaseUser usuarioAtual;

    public static FirebaseAuth getInstance() {
        return instancia;
    }

    public synchronized FirebaseUser getCurrentUser() {
        if (usuarioAtual == null) {
            usuarioAtual = new FirebaseUser(this);
        }
        return usuarioAtual;
    }

    synchronized void remove(FirebaseUser usuario) {
        if (usuarioAtual == usuario) {
            usuarioAtual = null;
        }
    }
}
