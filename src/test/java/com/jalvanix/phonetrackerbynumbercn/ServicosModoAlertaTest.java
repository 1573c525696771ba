package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.executa;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.le;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.notificacoes;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaDistancia;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaHora;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeInicial;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeInicial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.List;

/** The theft alert services, each started by its receiver as its alarm does. */
@RunWith(RobolectricTestRunner.class)
public class ServicosModoAlertaTest {

    private static final String APPDB = "jdbc:mysql://mysql.tracker-app.example/appdb34";
    private static final String RASTREADOR = "jdbc:mysql://mysql.example/rastreador34";
    private static final String INICIAL = "tServicoInicial";
    private static final String FINAL = "tServicoFinal";
    private static final String SEM_LINHA = "tServicoSemLinha";
    private static final String HORA = "tServicoHora";

    @After
    public void apagaLinhas() throws Exception {
        sql("delete from rastreadorpessoalt where placa in (?, ?)", INICIAL, FINAL);
        executa(APPDB, "appuser34", "YOUR_DB_PASSWORD", "delete from rastreadorpessoalt where placa=?", HORA);
        executa(RASTREADOR, "rastreador34", "DB_PASSWORD", "delete from rastreadorpessoalt where placa=?", HORA);
    }

    @Test
    public void latitudeInicialSavesTheTrackedPlatesPosition() throws Exception {
        sql("insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '10:00:00')", INICIAL);
        prefs(10).edit().putString("PLACARASTREIO", INICIAL).commit();

        iniciaPeloReceiver(new AlarmReceiverLatitudeInicial(), ServiceLatitudeInicial.class);

        espera(() -> "-46.6".equals(prefs(15).getString("LongitudeInicial", null)));
        assertEquals("-23.5", prefs(14).getString("LatituteInicial", null));
    }

    @Test
    public void latitudeFinalPutsEachFoundEntrysPositionAsItsFinalCoordinatesAndKeepsTheOthers() throws Exception {
        sql("insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '10:00:00')", FINAL);
        arquivo("arquivo_nomes_modo_Alerta.txt", "Sumido", "Carro");
        arquivo("arquivo_chaves_modo_Alerta.txt", SEM_LINHA, FINAL);
        arquivo("arquivo_latitudes_inicial_modo_Alerta.txt", "-10.1", "-11.1");
        arquivo("arquivo_longitudes_inicial_modo_Alerta.txt", "-20.1", "-21.1");
        arquivo("arquivo_latitudes_final_modo_Alerta.txt", "-10.2", "-11.2");
        arquivo("arquivo_longitudes_final_modo_Alerta.txt", "-20.2", "-21.2");

        iniciaPeloReceiver(new AlarmReceiverLatitudeFinal(), ServiceLatitudeFinal.class);

        espera(() -> le("arquivo_longitudes_final_modo_Alerta.txt").equals("-20.2\n-46.6\n"));
        assertEquals("-10.2\n-23.5\n", le("arquivo_latitudes_final_modo_Alerta.txt"));
        assertEquals("-10.1\n-11.1\n", le("arquivo_latitudes_inicial_modo_Alerta.txt"));
        assertEquals("-20.1\n-21.1\n", le("arquivo_longitudes_inicial_modo_Alerta.txt"));
        assertEquals("Sumido\nCarro\n", le("arquivo_nomes_modo_Alerta.txt"));
        assertEquals(SEM_LINHA + "\n" + FINAL + "\n", le("arquivo_chaves_modo_Alerta.txt"));
    }

    @Test
    public void detectaDeslocamentoNotifiesOnlyTheEntriesThatLeftTheFence() throws Exception {
        prefs(8).edit().putInt("DISTANCIALIMITE", 1000).commit();
        arquivo("arquivo_nomes_modo_Alerta.txt", "Novo", "Perto", "Longe");
        arquivo("arquivo_latitudes_inicial_modo_Alerta.txt", "nao salvo", "-23.5", "-23.5");
        arquivo("arquivo_longitudes_inicial_modo_Alerta.txt", "nao salvo", "-46.6", "-46.6");
        // about 800 m and 1500 m north of the initial position
        arquivo("arquivo_latitudes_final_modo_Alerta.txt", "nao salvo", "-23.4928", "-23.4865");
        arquivo("arquivo_longitudes_final_modo_Alerta.txt", "nao salvo", "-46.6", "-46.6");

        iniciaPeloReceiver(new AlarmReceiverComparaDistancia(), ServiceDetectaDeslocamento.class);

        List<Notification> avisos = notificacoes();
        assertEquals(1, avisos.size());
        assertEquals("Longe" + app().getString(R.string.ServiceDetectaDeslocamento00),
                avisos.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void horaInicialSavesTheTrackedPlatesHourFromAppdb() throws Exception {
        gravaHoras();

        iniciaPeloReceiver(new AlarmReceiverHoraInicial(), ServiceHoraInicial.class);

        espera(() -> "08:00:00".equals(prefs(18).getString("horaInicial", null)));
    }

    @Test
    public void horaFinalSavesTheTrackedPlatesHourFromRastreador() throws Exception {
        gravaHoras();

        iniciaPeloReceiver(new AlarmReceiverHoraFinal(), ServiceHoraFinal.class);

        espera(() -> "09:30:00".equals(prefs(19).getString("horafinal", null)));
    }

    @Test
    public void detectaInatividadeNotifiesOnlyWhenBothHoursAreEqual() {
        prefs(10).edit().putString("PLACARASTREIO", "tParado").commit();
        prefs(18).edit().putString("horaInicial", "08:00:00").commit();
        prefs(19).edit().putString("horafinal", "08:40:00").commit();
        iniciaPeloReceiver(new AlarmReceiverComparaHora(), ServiceDetectaInatividade.class);
        assertTrue(notificacoes().isEmpty());

        prefs(19).edit().putString("horafinal", "08:00:00").commit();
        iniciaPeloReceiver(new AlarmReceiverComparaHora(), ServiceDetectaInatividade.class);
        List<Notification> avisos = notificacoes();
        assertEquals(1, avisos.size());
        assertEquals("tParado" + app().getString(R.string.ServiceDetectaInatividade00),
                avisos.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A different hour in each database, so each service shows which one it read. */
    private static void gravaHoras() throws SQLException {
        prefs(10).edit().putString("PLACARASTREIO", HORA).commit();
        executa(APPDB, "appuser34", "YOUR_DB_PASSWORD",
                "insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '08:00:00')", HORA);
        executa(RASTREADOR, "rastreador34", "DB_PASSWORD",
                "insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '09:30:00')", HORA);
    }

    /** Fires the receiver, checks it starts the service and creates that service as Android would. */
    private static void iniciaPeloReceiver(BroadcastReceiver receiver, Class<? extends Service> servico) {
        receiver.onReceive(app(), new Intent());
        Intent iniciado = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(servico.getName(), iniciado.getComponent().getClassName());
        Robolectric.buildService(servico, iniciado).create();
    }

}
