/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: read from the extras of the message
 * intent. "from" is the sender, "gcm.notification.body" the notification's text, and every other
 * text extra is the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String DE = "from";
    private static final String CORPO = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString(DE);
        for (String chave : extras.keySet()) {
            Object valor = extras.get(chave);
            if (!DE.equals(chave) && !CORPO.equals(chave) && valor instanceof String) {
                data.put(chave, (String) valor);
            }
        }
        String corpo = extras.getString(CORPO);
        notification = corpo == null ? null : new Notification(corpo);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
