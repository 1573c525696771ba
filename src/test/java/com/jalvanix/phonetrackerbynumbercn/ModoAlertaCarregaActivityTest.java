package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.le;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaDistancia;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaHora;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeInicial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** Theft alert screen: the tracked plate's lookup, the entry it completes, the alarms, the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ModoAlertaCarregaActivityTest {

    private static final String ACHADA = "tCarregaAchada";
    private static final String SUMIDA = "tCarregaSumida";

    @After
    public void apagaLinhas() throws Exception {
        sql("delete from rastreadorpessoalt where placa=?", ACHADA);
    }

    @Test
    public void aFoundPlateFillsTheUnsavedEntrySchedulesTheAlarmsAndTurnsTheFenceOn() throws Exception {
        sql("insert into rastreadorpessoalt values (?, 'a@b.c', '-23.55', '-46.63', '01-02-2024', '10:00:00', '')", ACHADA);
        prefs(10).edit().putString("PLACARASTREIO", ACHADA).commit();
        arquivo("arquivo_nomes_modo_Alerta.txt", "Moto", "Carro");
        arquivo("arquivo_chaves_modo_Alerta.txt", "tOutra", ACHADA);
        arquivo("arquivo_latitudes_inicial_modo_Alerta.txt", "-10.1", "nao salvo");
        arquivo("arquivo_longitudes_inicial_modo_Alerta.txt", "-20.1", "nao salvo");
        arquivo("arquivo_latitudes_final_modo_Alerta.txt", "-10.2", "nao salvo");
        arquivo("arquivo_longitudes_final_modo_Alerta.txt", "-20.2", "nao salvo");

        abreEEsperaAConsulta();

        assertEquals("Moto\nCarro\n", le("arquivo_nomes_modo_Alerta.txt"));
        assertEquals("tOutra\n" + ACHADA + "\n", le("arquivo_chaves_modo_Alerta.txt"));
        assertEquals("-10.1\n-23.55\n", le("arquivo_latitudes_inicial_modo_Alerta.txt"));
        assertEquals("-20.1\n-46.63\n", le("arquivo_longitudes_inicial_modo_Alerta.txt"));
        assertEquals("-10.2\n-23.55\n", le("arquivo_latitudes_final_modo_Alerta.txt"));
        assertEquals("-20.2\n-46.63\n", le("arquivo_longitudes_final_modo_Alerta.txt"));
        Map<String, Long> alarmes = new TreeMap<>();
        alarmes.put(AlarmReceiverLatitudeInicial.class.getName(), 0L);
        alarmes.put(AlarmReceiverLatitudeFinal.class.getName(), 300000L);
        alarmes.put(AlarmReceiverComparaDistancia.class.getName(), 300000L);
        alarmes.put(AlarmReceiverHoraInicial.class.getName(), 2400000L);
        alarmes.put(AlarmReceiverHoraFinal.class.getName(), 2400000L);
        alarmes.put(AlarmReceiverComparaHora.class.getName(), 2400000L);
        assertEquals(alarmes, alarmes());
        assertTrue(prefs(25).getBoolean("CERCAELETRONICA", false));
        assertEquals(app().getString(R.string.ModoAlertaCarregaActivity12), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aPlateNotFoundShowsTheNotFoundDialogWithoutAlarmsOrFenceAndTheScreenStillOffersThePlateDialog() throws Exception {
        prefs(10).edit().putString("PLACARASTREIO", SUMIDA).commit();

        ModoAlertaCarregaActivity activity = abreEEsperaAConsulta();

        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.ModoAlertaCarregaActivity08), shadowOf(dialogo).getTitle());
        assertEquals(app().getString(R.string.ModoAlertaCarregaActivity09), shadowOf(dialogo).getMessage());
        assertTrue(alarmes().isEmpty());
        assertFalse(prefs(25).getBoolean("CERCAELETRONICA", false));

        ArrayList<View> botoes = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(botoes,
                activity.getString(R.string.ModoAlertaCarregaActivity17), View.FIND_VIEWS_WITH_TEXT);
        botoes.get(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.configEtPlacaRastreioLetra).isShown());
    }

    @Test
    public void withNoWatchedPlateThePlateDialogOpensInsteadOfALookupWarnsOnEmptyInputAndSavingReopensTheScreen() throws Exception {
        ModoAlertaCarregaActivity activity = Robolectric.buildActivity(ModoAlertaCarregaActivity.class).setup().get();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        EditText campo = dialogo.findViewById(R.id.configEtPlacaRastreioLetra);
        View salvar = dialogo.findViewById(R.id.salvaPlacaRastreio);

        campo.setText("   ");
        salvar.performClick();
        assertEquals(activity.getString(R.string.ModoAlertaCarregaActivity01),
                ((TextView) dialogo.findViewById(R.id.AvisoRastreioTv)).getText().toString());
        assertTrue(dialogo.isShowing());
        assertEquals("", prefs(10).getString("PLACARASTREIO", ""));

        campo.setText(" tNovaPlaca ");
        salvar.performClick();
        assertEquals("tNovaPlaca", prefs(10).getString("PLACARASTREIO", ""));
        assertFalse(dialogo.isShowing());
        Intent reaberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModoAlertaCarregaActivity.class.getName(), reaberta.getComponent().getClassName());
    }

    private static ModoAlertaCarregaActivity abreEEsperaAConsulta() {
        ModoAlertaCarregaActivity activity = Robolectric.buildActivity(ModoAlertaCarregaActivity.class).setup().get();
        Dialog progresso = ShadowDialog.getShownDialogs().get(0);
        espera(() -> !progresso.isShowing());
        return activity;
    }

    /** The receiver class and repeat interval of each alarm the AlarmManager holds. */
    private static Map<String, Long> alarmes() {
        Map<String, Long> alarmes = new TreeMap<>();
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).getScheduledAlarms().forEach(a ->
                alarmes.put(shadowOf(a.operation).getSavedIntent().getComponent().getClassName(), a.interval));
        return alarmes;
    }
}
