package com.jalvanix.phonetrackerbynumbercn.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceHoraInicial;

/**
 * Broadcast-receiver solicitador do serviço ServiceHoraInicial
 *
 */
public class AlarmReceiverHoraInicial extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {//dispara e solicita a activity = serviço para gravar a hora a cada desparo
        Intent servicoIntent = new Intent(context, ServiceHoraInicial.class);
        // Start is followed at once by a stop, so the service cannot rely on staying alive. Its
        // work has to begin when it is created.
        context.startService(servicoIntent);
        context.stopService(servicoIntent);
    }
}//AlarmReceiverHoraInicial extends BroadcastReceiver
