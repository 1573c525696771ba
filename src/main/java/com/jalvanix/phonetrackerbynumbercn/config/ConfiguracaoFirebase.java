package com.jalvanix.phonetrackerbynumbercn.config;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Referência raiz do banco de dados do Firebase, criada uma só vez.
 */
public final class ConfiguracaoFirebase {

    /**
     * Created on the first call and shared afterwards.
     */
    private static DatabaseReference referenciaFirebase;

    public static DatabaseReference getFirebase() {
        if (referenciaFirebase == null) {
            referenciaFirebase = FirebaseDatabase.getInstance().getReference();
        }
        return referenciaFirebase;
    }
}
