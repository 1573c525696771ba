package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.ServiceDetectaInatividade;

/**
 * Classe de Broadcast para compara Hora Inicial e Final
 */
public class AlarmReceiverComparaHora extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {//dispara e solicita a activity = serviço compara a hora a cada desparo
        Intent servicoIntent = new Intent(context, ServiceDetectaInatividade.class);
        // Stop then start forces a new instance on every alarm, so the comparison runs from
        // creation each time.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }//onRecive
}//AlarmReceiverComparaHora extends BroadcastReceiver
