package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceMonitora;

/**
 * Broadcast-receiver solicitador do serviço ServiceMonitora
 *
 */
public class AlarmReceiverMonitora extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {//reinicia o serviço de monitoramento
        Intent servicoIntent = new Intent(context, ServiceMonitora.class);
        // Stopping first ensures the next start builds a new service, so onCreate runs again on
        // every alarm.
        context.stopService(servicoIntent);
        context.startService(servicoIntent);
    }
}//AlarmReceiverMonitora extends BroadcastReceiver
