package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceTransmite;

/**
 * Broadcast-receiver solicitador do serviço ServiceTransmite
 */
public class AlarmReceiverTransmite extends BroadcastReceiver {
    public static final String ACTION = "com.jalvanix.localizadordecelulargps.TRANSMITE";//lembrar de definir a ação no manifest

    @Override
    public void onReceive(Context context, Intent intent) {//reinicia o serviço de transmissão
        Intent servicoIntent = new Intent(context, ServiceTransmite.class);
        // Stopping first makes each alarm run the service from a fresh onCreate.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }
}//AlarmReceiverTransmite extends BroadcastReceiver
