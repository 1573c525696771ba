package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.services.ServiceSincroniza;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceTransmite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransmissaoTest {

    private static final String PLACA = "xtr1234";

    @After
    public void apaga() throws Exception {
        sql("delete from rastreadorpessoalx where placa=?", PLACA);
    }

    private static Location local(String provedor, double latitude, double longitude) {
        Location local = new Location(provedor);
        local.setLatitude(latitude);
        local.setLongitude(longitude);
        local.setAccuracy(12);
        return local;
    }

    @Test
    public void timerSchedulesBothTransmissionAlarmsAndParaTransmissaoStopsThem() {
        prefs(1).edit().putString("PLACA", PLACA).commit();
        prefs(7).edit().putInt("INTERVALO", 8).commit();
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();

        assertEquals(PLACA, ((TextView) timer.findViewById(R.id.tvPlacaTimer)).getText().toString());
        assertTrue(timer.acessaEstatusAtivado());
        AlarmManager alarmManager = (AlarmManager) timer.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarmes = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarmes.size());
        for (ScheduledAlarm alarme : alarmes) {
            assertEquals(8 * 60000L, alarme.getIntervalMs());
        }

        timer.paraTransmissão(null);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(timer.acessaEstatusAtivado());
    }

    @Test
    public void theAlarmsKeepThePhonesPositionAndWriteItToItsRow() throws Exception {
        sql("insert into rastreadorpessoalx (placa, email) values(?, ?)", PLACA, "dono@gmail.com");
        prefs(1).edit().putString("PLACA", PLACA).commit();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        AlarmManager alarmManager = (AlarmManager) timer.getSystemService(Context.ALARM_SERVICE);

        // without a GPS fix the network's is kept
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, local(LocationManager.NETWORK_PROVIDER, -23.5, -46.6));
        for (ScheduledAlarm alarme : shadowOf(alarmManager).getScheduledAlarms()) {
            shadowOf(alarmManager).fireAlarm(alarme);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent servico = shadowOf(app()).getNextStartedService();
        assertEquals(ServiceSincroniza.class.getName(), servico.getComponent().getClassName());
        assertEquals(ServiceTransmite.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(ServiceSincroniza.class, servico).create();
        assertEquals("-23.5", prefs(27).getString("latitudeatual", ""));

        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, local(LocationManager.GPS_PROVIDER, -22.9, -43.2));
        Robolectric.buildService(ServiceSincroniza.class).create();
        Robolectric.buildService(ServiceTransmite.class).create();
        espera(() -> "-22.9".equals(uncheckedValor("select latitude from rastreadorpessoalx where placa=?")));
        assertEquals("-43.2", valor("select longitude from rastreadorpessoalx where placa=?", PLACA));
        assertEquals(ClasseBase.nowData(), valor("select data from rastreadorpessoalx where placa=?", PLACA));
        assertEquals("dono@gmail.com", valor("select email from rastreadorpessoalx where placa=?", PLACA));
        // the lookups of the alert modes need all five fields
        assertEquals("12.0", valor("select adicional01 from rastreadorpessoalx where placa=?", PLACA));
    }

    private static String uncheckedValor(String consulta) {
        try {
            return valor(consulta, PLACA);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
