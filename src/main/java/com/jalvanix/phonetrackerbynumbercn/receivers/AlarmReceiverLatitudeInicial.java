package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeInicial;

/**
 * Broadcast-receiver solicitador do serviço ServiceLatitudeInicial
 *
 */
public class AlarmReceiverLatitudeInicial extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {//dispara e solicita a activity = serviço para gravar a Latitude a cada desparo

        Intent servicoIntent = new Intent(context, ServiceLatitudeInicial.class);
        // The immediate stop means the service cannot wait for later commands. Whatever it records
        // must start when it is created.
        context.startService(servicoIntent);
        context.stopService(servicoIntent);
    }
}//AlarmReceiverLatitudeInicial extends BroadcastReceiver
