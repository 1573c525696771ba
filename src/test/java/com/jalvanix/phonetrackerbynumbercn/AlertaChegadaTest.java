package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.alarmes;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.le;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.notificacoes;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Arrival detection (ServiceDetectaChegada) and turning the alert off (DesligaAlertaChegadaActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlertaChegadaTest {

    /**
     * Both plates start with q, so their rows are in rastreadorpessoalq, which encerra clears.
     */
    private static final String LONGE = "qChegadaLonge";
    private static final String PERTO = "qChegadaPerto";

    private ServiceController<ServiceDetectaChegada> servico;

    @After
    public void encerra() throws Exception {
        // null in a test that never started the service.
        if (servico != null) {
            servico.destroy();
        }
        sql("delete from rastreadorpessoalq where placa in (?, ?)", LONGE, PERTO);
    }

    @Test
    public void aUserWithinHalfAKilometreOfItsArrivalPointIsNotifiedStopsTheCheckAndSoundsRepeatedly() throws Exception {
        // The create listener adds to this list while espera reads it, and these can run on
        // different threads.
        List<ShadowMediaPlayer> sons = new CopyOnWriteArrayList<>();
        // Gives every source default media info so the shadow player can be created for
        // R.raw.sompadrao.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, sombra) -> sons.add(sombra));
        // each arrival point is -23.5, -46.6; Longe is 11 km away, Perto 200 m
        posicao(LONGE, "-23.6");
        // Longitude is always -46.6, the arrival longitude, so only latitude sets the distance.
        posicao(PERTO, "-23.5018");
        monitorados("Longe", LONGE, "Perto", PERTO);

        iniciaPeloAlarme();

        // the repeating sound starts 5 s after the arrival, under the wake lock made by onStartCommand
        espera(() -> sons.stream().anyMatch(s -> s.getSourceResId() == R.raw.sompadrao
                && s.getState() == ShadowMediaPlayer.State.STARTED));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // 1 is Perto's line in the names file, the index DesligaAlertaChegadaActivity later reads.
        assertEquals("1\n", le("arquivo_numeroreferencia_modo_AlertaChegada.txt"));
        List<Notification> avisos = notificacoes();
        assertEquals(1, avisos.size());
        assertEquals("Perto chegou ao destino.",
                avisos.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DesligaAlertaChegadaActivity.class.getName(),
                shadowOf(avisos.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // The check alarm scheduled in iniciaPeloAlarme has been cancelled.
        assertTrue(alarmes().isEmpty());

        // the player is released when its sound ends
        ShadowMediaPlayer som = sons.stream().filter(s -> s.getState() == ShadowMediaPlayer.State.STARTED).findFirst().get();
        // Idling past the end of the sound lets completion fire, and the listener's release leaves
        // the player in END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, som.getState());
    }

    @Test
    public void turningTheAlertOffShowsWhoArrivedStopsTheServiceAndCancelsTheCheck() throws Exception {
        arquivo("arquivo_nomes_modo_AlertaChegada.txt", "Pai", "Mae", "Filho");
        // References 0 and 2 select Pai and Filho; Mae must not appear.
        arquivo("arquivo_numeroreferencia_modo_AlertaChegada.txt", "0", "2");
        agendaVerificacao();
        // Set to true so the test can see the activity clear it.
        prefs(26).edit().putBoolean("ALERTACHEGADA", true).commit();

        DesligaAlertaChegadaActivity activity = Robolectric.buildActivity(DesligaAlertaChegadaActivity.class).setup().get();

        assertEquals("Pai\nFilho", ((TextView) activity.findViewById(R.id.tvNomesChegada)).getText().toString());
        assertEquals(ServiceDetectaChegada.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(alarmes().isEmpty());
        // Read with a default of true, so a missing key also fails.
        assertFalse(prefs(26).getBoolean("ALERTACHEGADA", true));
    }

    private static void posicao(String placa, String latitude) throws Exception {
        sql("insert into rastreadorpessoalq (placa, latitude, longitude, data, hora) values (?, ?, '-46.6', '01-02-2024', '10:00:00')", placa, latitude);
    }

    /** Two monitored users, both with the arrival point -23.5, -46.6. */
    private static void monitorados(String nome0, String chave0, String nome1, String chave1) throws Exception {
        arquivo("arquivo_nomes_modo_AlertaChegada.txt", nome0, nome1);
        arquivo("arquivo_chaves_modo_AlertaChegada.txt", chave0, chave1);
        arquivo("arquivo_latitudes_modo_AlertaChegada.txt", "-23.5", "-23.5");
        arquivo("arquivo_longitudes_modo_AlertaChegada.txt", "-46.6", "-46.6");
    }

    /** The check alarm as the arrival screen schedules it, fired through its receiver. */
    private void iniciaPeloAlarme() {
        agendaVerificacao();
        // Calls the receiver directly instead of waiting for the alarm, then checks that it asked
        // for ServiceDetectaChegada.
        new AlarmReceiverVerificaChegada().onReceive(app(), new Intent());
        Intent iniciado = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceDetectaChegada.class.getName(), iniciado.getComponent().getClassName());
        // startCommand runs onStartCommand, which takes the wake lock asserted above.
        servico = Robolectric.buildService(ServiceDetectaChegada.class, iniciado).create().startCommand(0, 1);
    }

    private static void agendaVerificacao() {
        // Request code 111 and the same intent as DesligaAlertaChegadaActivity uses, so its cancel
        // removes this alarm.
        PendingIntent verificacao = PendingIntent.getBroadcast(app(), 111, new Intent(app(), AlarmReceiverVerificaChegada.class), 0);
        ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 300000, 300000, verificacao);
    }

}
