package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceSincroniza;

/**
 * Broadcast-receiver solicitador do serviço ServiceSincroniza
 *
 */
public class AlarmReceiverSincronizaGPS extends BroadcastReceiver {
    /**
     * This action string must match the one used by the alarm's intent and the manifest filter, or
     * the broadcast never reaches this receiver.
     */
    public static final String ACTION = "com.jalvanix.localizadordecelulargps.SINCRONIZA";

    @Override
    //solicita a activity = serviço para sincronizar no banco de dados
    public void onReceive(Context context, Intent intent) {
        Intent servicoIntent = new Intent(context, ServiceSincroniza.class);
        // Stop then start recreates the service on every alarm instead of only delivering a new
        // command to a running one.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }
}//AlarmReceiverSincronizaGPS extends BroadcastReceiver
