package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaDistancia;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaHora;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverMonitora;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverSincronizaGPS;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverTransmite;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeInicial;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceMonitora;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceSincroniza;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceTransmite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Sending the broadcast only queues it. Idling the main looper runs the receiver before the
     * check.
     */
    private static void startsOnBroadcast(Intent broadcast, Class<?> servico) {
        app().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the start it returns. A receiver that started two services
        // would leave one behind and break the next pair's check.
        assertEquals(servico.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void everyAlarmReceiverStartsItsService() {
        // Each row holds a receiver and the service its broadcast must start. The intents name the
        // receiver class, so they reach it directly.
        Class<?>[][] pares = {
                {AlarmReceiverLatitudeInicial.class, ServiceLatitudeInicial.class},
                {AlarmReceiverLatitudeFinal.class, ServiceLatitudeFinal.class},
                {AlarmReceiverHoraInicial.class, ServiceHoraInicial.class},
                {AlarmReceiverHoraFinal.class, ServiceHoraFinal.class},
                {AlarmReceiverComparaDistancia.class, ServiceDetectaDeslocamento.class},
                {AlarmReceiverComparaHora.class, ServiceDetectaInatividade.class},
                {AlarmReceiverVerificaChegada.class, ServiceDetectaChegada.class},
                {AlarmReceiverMonitora.class, ServiceMonitora.class},
                {AlarmReceiverSincronizaGPS.class, ServiceSincroniza.class},
                {AlarmReceiverTransmite.class, ServiceTransmite.class},
        };
        for (Class<?>[] par : pares) {
            startsOnBroadcast(new Intent(app(), par[0]), par[1]);
        }
        // These two receivers must also answer a broadcast that carries only their ACTION, so they
        // need to stay registered for it.
        startsOnBroadcast(new Intent(AlarmReceiverSincronizaGPS.ACTION), ServiceSincroniza.class);
        startsOnBroadcast(new Intent(AlarmReceiverTransmite.ACTION), ServiceTransmite.class);

        // ServiceMonitora is taken through create, start and destroy once, and none of these steps
        // may throw.
        Robolectric.buildService(ServiceMonitora.class).create().startCommand(0, 1).destroy();
    }
}
