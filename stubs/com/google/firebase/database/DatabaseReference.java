/*
 * Stand-in for Firebase's DatabaseReference: a node of the in-memory tree of FirebaseDatabase.
 * A node holds a value or children; removeValue() takes the node and all below it out of the tree.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {

    private final DatabaseReference pai;
    private final String chave;
    private final Map<String, DatabaseReference> filhos = new LinkedHashMap<>();
    private Object valor;

    DatabaseReference(DatabaseReference pai, String chave) {
        this.pai = pai;
        this.chave = chave;
    }

    public synchronized DatabaseReference child(String caminho) {
        DatabaseReference filho = filhos.get(caminho);
        if (filho == null) {
            filho = new DatabaseReference(this, caminho);
            filhos.put(caminho, filho);
        }
        return filho;
    }

    public synchronized void setValue(Object valor) {
        this.valor = valor;
        filhos.clear();
    }

    public void removeValue() {
        synchronized (this) {
            valor = null;
            filhos.clear();
        }
        if (pai != null) {
            synchronized (pai) {
                pai.filhos.remove(chave);
            }
        }
    }

    /** Stand-in only: the value stored at this node, null when there is none. */
    public synchronized Object getValue() {
        return valor;
    }
}
