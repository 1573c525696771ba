package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.ServiceDetectaChegada;

/**
 * Classe de Broadcast para verificar a chegada
 */
public class AlarmReceiverVerificaChegada extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {//dispara e reinicia o serviço de detecção de chegada a cada desparo
        Intent servicoIntent = new Intent(context, ServiceDetectaChegada.class);
        // Stop then start forces a new instance each time the alarm fires.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }//onRecive
}//AlarmReceiverVerificaChegada extends BroadcastReceiver
