package com.jalvanix.phonetrackerbynumbercn;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushMessageBecomesAStatusBarNotification() {
        // The "message" extra is the text that must follow the "Mensagem recebida: " prefix in the
        // notification.
        Intent mensagem = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "remetente")
                .putExtra("message", "Onde você está?");
        // Passing the intent to buildService and calling startCommand delivers it the way Android
        // would, so the notification is posted before the assertion.
        Robolectric.buildService(MyFirebaseMessagingService.class, mensagem).create().startCommand(0, 1);

        Notification notificacao = Apoio.notificacoes().get(0);
        assertEquals("Mensagem recebida: Onde você está?",
                notificacao.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
