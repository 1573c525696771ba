package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.alarmes;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.le;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Arrival alert screen: the tracked plate's lookup, the saved position, the detection alarm. */
@RunWith(RobolectricTestRunner.class)
public class ModoAlertaChegadaCarregaActivityTest {

    private static final String ACHADA = "qCarregaAchada";
    private static final String SUMIDA = "qCarregaSumida";

    @After
    public void apagaLinhas() throws Exception {
        sql("delete from rastreadorpessoalq where placa=?", ACHADA);
    }

    @Test
    public void aFoundPlateSavesItsPositionSchedulesTheArrivalCheckAndTurnsTheAlertOn() throws Exception {
        sql("insert into rastreadorpessoalq values (?, 'a@b.c', '-23.55', '-46.63', '01-02-2024', '10:00:00', '')", ACHADA);
        prefs(10).edit().putString("PLACARASTREIO", ACHADA).commit();

        abreEEsperaAConsulta();

        assertEquals("-23.55", prefs(14).getString("LatituteInicial", null));
        assertEquals("-46.63", prefs(15).getString("LongitudeInicial", null));
        assertEquals("-23.55", prefs(16).getString("LatituteFinal", null));
        assertEquals("-46.63", prefs(17).getString("LongitudeFinal", null));
        List<ScheduledAlarm> alarmes = alarmes();
        assertEquals(1, alarmes.size());
        assertEquals(AlarmReceiverVerificaChegada.class.getName(),
                shadowOf(alarmes.get(0).operation).getSavedIntent().getComponent().getClassName());
        assertEquals(300000, alarmes.get(0).interval);
        assertTrue(prefs(26).getBoolean("ALERTACHEGADA", false));
        assertEquals(app().getString(R.string.ModoAlertaChegadaCarregaActivity10), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aPlateNotFoundIsRemovedFromTheMonitoredUsersAndTheNotFoundDialogShows() throws Exception {
        monitorados(SUMIDA, "Filho", "-23.7", "-46.8");

        abreEEsperaAConsulta();

        assertEquals("qPai\nqMae\n", le("arquivo_chaves_modo_AlertaChegada.txt"));
        assertEquals("Pai\nMae\n", le("arquivo_nomes_modo_AlertaChegada.txt"));
        assertEquals("-23.5\n-23.6\n", le("arquivo_latitudes_modo_AlertaChegada.txt"));
        assertEquals("-46.5\n-46.6\n", le("arquivo_longitudes_modo_AlertaChegada.txt"));
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.ModoAlertaChegadaCarregaActivity07), shadowOf(dialogo).getMessage());
        assertTrue(alarmes().isEmpty());
    }

    /** The tracked user (between two others) as the screen finds it in the preferences and files. */
    private static void monitorados(String placa, String nome, String latitude, String longitude) throws Exception {
        prefs(10).edit().putString("PLACARASTREIO", placa).commit();
        prefs(11).edit().putString("NOMERASTREIO", nome).commit();
        prefs(45).edit().putString("latitudechegada", latitude).commit();
        prefs(46).edit().putString("longitudechegada", longitude).commit();
        arquivo("arquivo_chaves_modo_AlertaChegada.txt", "qPai", placa, "qMae");
        arquivo("arquivo_nomes_modo_AlertaChegada.txt", "Pai", nome, "Mae");
        arquivo("arquivo_latitudes_modo_AlertaChegada.txt", "-23.5", latitude, "-23.6");
        arquivo("arquivo_longitudes_modo_AlertaChegada.txt", "-46.5", longitude, "-46.6");
    }

    private static void abreEEsperaAConsulta() {
        Robolectric.buildActivity(ModoAlertaChegadaCarregaActivity.class).setup();
        Dialog progresso = ShadowDialog.getShownDialogs().get(0);
        espera(() -> !progresso.isShowing());
    }

}
