package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.ServiceDetectaDeslocamento;

/**
 * Classe de Broadcast para compara distância entre Latitude Inicial e Final
 */
public class AlarmReceiverComparaDistancia extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {//dispara e solicita a activity = serviço compara distância a cada desparo
        Intent servicoIntent = new Intent(context, ServiceDetectaDeslocamento.class);
        // Stopping before starting destroys any running instance, so each alarm gets a fresh
        // service whose onCreate runs again.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }//onRecive
}//AlarmReceiverComparaDistancia extends BroadcastReceiver
