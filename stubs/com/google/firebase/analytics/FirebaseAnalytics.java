/*
 * Stand-in for Firebase Analytics, which no registry serves and which is not rebuilt here: it
 * collects nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instancia = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instancia;
    }
}
