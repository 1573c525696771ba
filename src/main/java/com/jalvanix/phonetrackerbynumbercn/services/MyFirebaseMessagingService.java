package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.jalvanix.phonetrackerbynumbercn.MainActivity;
import com.jalvanix.phonetrackerbynumbercn.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Only a data payload produces a status-bar notification. A message with just a
        // notification part is logged and nothing more.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // The map's toString text, such as {message=Hello}, is passed on and cleaned up before
            // display.
            handleNow(remoteMessage.getData().toString());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }//onMessageReceived

    private void handleNow(String mensagem ){
        Log.d(TAG, "Short lived task is done.");
        criaNotificacaoBarraStatusMensagemRecebida(getApplicationContext(), mensagem);
    }//handleNow

    public void criaNotificacaoBarraStatusMensagemRecebida(Context context, String mensagem){
        //prepara mensagem para exibição
        mensagem=mensagem.replace("{", "");
        // Removing braces, '=' and the word "message" turns {message=Hello} into Hello. Other keys
        // keep their names glued to their values: {title=Hi, message=Ola} becomes titleHi, Ola.
        // The same characters are also removed from the text itself.
        mensagem=mensagem.replace("}","");
        mensagem=mensagem.replace("=", "");
        mensagem=mensagem.replace("message", "");


        String message = getString(R.string.MyFirebaseMessagingService01) + mensagem;

        // Intent para MainActivity
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);//evita a repetição no historico de intent
        // Request code 0 and flags 0 make every notification share the same PendingIntent for
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,// Pending Intet é um tipo especial de intent, é uma intenção que sera executada em um tempo restrito
                notificationIntent, 0);

        // Any exception while building or posting the notification is caught and ignored, and
        // nothing is logged.
        try {
            //Un objeto para personalizar os atributos da Notificação
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_alerta);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(message);
            builder.setAutoCancel(true);
            /*
            Parâmetro 1: considere utilizar um ícone na notificação para ilustrar ainda melhor a mensagem para o usuário.
            Parâmetro 2: o título da sua Notificação, como método setContentTitle().
            Parâmetro 3: o texto da detalhe do evento como método setContentText(textString)
            */
            builder.setContentIntent(pendingIntent);//indica o (destino) app a ser invocado após o clique na notificação na barra de status

            NotificationManagerCompat mNotificationManager =
                    //cria um objeto NotificationManagerCompat
                    NotificationManagerCompat.from(context);
            // The fixed id 0 makes each new message replace the previous notification instead of
            // adding another.
            mNotificationManager.notify(0, builder.build());
        }//try
        catch (Exception e) {
        }//catch (Exception e)
    }//procedimento criaNotificacaoBarraStatusMensagemRecebida

    public void emiteAlertaDeslocamento(){
        SoundPool sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);//instancia o objeto com 5 tracks
        // Playback waits for the load callback because a sample played before loading finishes
        // does not sound.
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {//toca quando a track estiver carregada
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //+ play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate)
                soundPool.play(sampleId, 1, 1, 0, 0, 1);//outros componentes opcionais
            }
        });
        sp.load(this, R.raw.sompadrao,1);//lê o WAV nos recursos e o config. a track de 1 a 5
    }//emiteAlertaDeslocamento
}//MyFirebaseMessagingService extends FirebaseMessagingService
