package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The theft alert services, each started by its receiver as its alarm does. */
@RunWith(RobolectricTestRunner.class)
public class ServicosModoAlertaTest {

    private static final String INICIAL = "tServicoInicial";
    private static final String FINAL = "tServicoFinal";
    /**
     * No row is ever inserted for this key, so its lookup finds nothing. That is why the cleanup
     * leaves it out.
     */
    private static final String SEM_LINHA = "tServicoSemLinha";
    private static final String HORA = "tServicoHora";

    @After
    public void apagaLinhas() throws Exception {
        sql("delete from rastreadorpessoalt where placa in (?, ?, ?)", INICIAL, FINAL, HORA);
    }

    @Test
    public void latitudeInicialSavesTheTrackedPlatesPosition() throws Exception {
        // The service reads this row and must store its latitude in prefs file 14 and its
        // longitude in file 15.
        sql("insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '10:00:00')", INICIAL);
        prefs(10).edit().putString("PLACARASTREIO", INICIAL).commit();

        iniciaPeloReceiver(new AlarmReceiverLatitudeInicial(), ServiceLatitudeInicial.class);

        // Only the longitude is waited on, so the latitude must be saved no later than it.
        espera(() -> "-46.6".equals(prefs(15).getString("LongitudeInicial", null)));
        assertEquals("-23.5", prefs(14).getString("LatituteInicial", null));
    }

    @Test
    public void withNoTrackedPlateTheStartServicesStillRun() {
        // With no PLACARASTREIO stored, both services must still run. The hour service shows the
        // ServiceHoraInicial00 toast.
        iniciaPeloReceiver(new AlarmReceiverLatitudeInicial(), ServiceLatitudeInicial.class);
        iniciaPeloReceiver(new AlarmReceiverHoraInicial(), ServiceHoraInicial.class);
        assertEquals(app().getString(R.string.ServiceHoraInicial00), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void latitudeFinalPutsEachFoundEntrysPositionAsItsFinalCoordinatesAndKeepsTheOthers() throws Exception {
        sql("insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '10:00:00')", FINAL);
        // The first entry has no row, so it must keep -10.2/-20.2. The second must get the row's
        // -23.5/-46.6.
        entradas(SEM_LINHA, FINAL);

        iniciaPeloReceiver(new AlarmReceiverLatitudeFinal(), ServiceLatitudeFinal.class);

        espera(() -> le("arquivo_longitudes_final_modo_Alerta.txt").equals("-20.2\n-46.6\n"));
        assertEquals("-10.2\n-23.5\n", le("arquivo_latitudes_final_modo_Alerta.txt"));
        // The initial-coordinate, name and key files must come out unchanged.
        assertEquals("-10.1\n-11.1\n", le("arquivo_latitudes_inicial_modo_Alerta.txt"));
        assertEquals("-20.1\n-21.1\n", le("arquivo_longitudes_inicial_modo_Alerta.txt"));
        assertEquals("Sumido\nCarro\n", le("arquivo_nomes_modo_Alerta.txt"));
        assertEquals(SEM_LINHA + "\n" + FINAL + "\n", le("arquivo_chaves_modo_Alerta.txt"));
    }

    @Test
    public void detectaDeslocamentoNotifiesOnlyTheEntriesThatLeftTheFence() throws Exception {
        // The fence is 1000 m. "Novo" has no saved coordinates and must be skipped. "Perto" (about
        // 800 m) stays inside, and only "Longe" (about 1500 m) is reported.
        prefs(8).edit().putInt("DISTANCIALIMITE", 1000).commit();
        arquivo("arquivo_nomes_modo_Alerta.txt", "Novo", "Perto", "Longe");
        arquivo("arquivo_latitudes_inicial_modo_Alerta.txt", "nao salvo", "-23.5", "-23.5");
        arquivo("arquivo_longitudes_inicial_modo_Alerta.txt", "nao salvo", "-46.6", "-46.6");
        // about 800 m and 1500 m north of the initial position
        arquivo("arquivo_latitudes_final_modo_Alerta.txt", "nao salvo", "-23.4928", "-23.4865");
        arquivo("arquivo_longitudes_final_modo_Alerta.txt", "nao salvo", "-46.6", "-46.6");

        iniciaPeloReceiver(new AlarmReceiverComparaDistancia(), ServiceDetectaDeslocamento.class);

        // There is no wait here, so the comparison must finish and notify during the service's
        // creation.
        List<Notification> avisos = notificacoes();
        assertEquals(1, avisos.size());
        assertEquals("Longe saiu da cerca eletrônica!",
                avisos.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void detectaInatividadeNotifiesWhenTheTrackedPhonesHourStaysTheSameBetweenTheHourServices() throws Exception {
        prefs(10).edit().putString("PLACARASTREIO", HORA).commit();
        sql("insert into rastreadorpessoalt (placa, latitude, longitude, data, hora) values (?, '-23.5', '-46.6', '01-02-2024', '08:00:00')", HORA);
        // First round: the start hour is 08:00:00 and the end hour 08:40:00. The hours differ, so
        // no notice is posted.
        leHora(new AlarmReceiverHoraInicial(), ServiceHoraInicial.class, 18, "horaInicial", "08:00:00");
        sql("update rastreadorpessoalt set hora='08:40:00' where placa=?", HORA);
        leHora(new AlarmReceiverHoraFinal(), ServiceHoraFinal.class, 19, "horafinal", "08:40:00");
        iniciaPeloReceiver(new AlarmReceiverComparaHora(), ServiceDetectaInatividade.class);
        assertTrue(notificacoes().isEmpty());

        // Second round: both hours are 08:40:00, so the phone counts as inactive and exactly one
        // notice names the plate.
        leHora(new AlarmReceiverHoraInicial(), ServiceHoraInicial.class, 18, "horaInicial", "08:40:00");
        leHora(new AlarmReceiverHoraFinal(), ServiceHoraFinal.class, 19, "horafinal", "08:40:00");
        iniciaPeloReceiver(new AlarmReceiverComparaHora(), ServiceDetectaInatividade.class);
        List<Notification> avisos = notificacoes();
        assertEquals(1, avisos.size());
        assertEquals(HORA + " não envia posições novas.", avisos.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Two theft alert entries, "Sumido" and "Carro", with these keys. */
    static void entradas(String chave0, String chave1) throws IOException {
        // All six files list the entries in the same order. Line i of each belongs to entry i.
        arquivo("arquivo_nomes_modo_Alerta.txt", "Sumido", "Carro");
        arquivo("arquivo_chaves_modo_Alerta.txt", chave0, chave1);
        arquivo("arquivo_latitudes_inicial_modo_Alerta.txt", "-10.1", "-11.1");
        arquivo("arquivo_longitudes_inicial_modo_Alerta.txt", "-20.1", "-21.1");
        arquivo("arquivo_latitudes_final_modo_Alerta.txt", "-10.2", "-11.2");
        arquivo("arquivo_longitudes_final_modo_Alerta.txt", "-20.2", "-21.2");
    }

    /** Starts an hour service by its receiver and waits for the hour it saves from appdata34. */
    private static void leHora(BroadcastReceiver receiver, Class<? extends Service> servico, int arquivo, String chave, String hora) {
        // Clearing the file first means the wait only passes on a freshly saved hour. Without it,
        // at 544 file 19 would still hold 08:40:00 from 539.
        prefs(arquivo).edit().clear().commit();
        iniciaPeloReceiver(receiver, servico);
        espera(() -> hora.equals(prefs(arquivo).getString(chave, null)));
    }

    /** Fires the receiver, checks it starts the service and creates that service as Android would. */
    static void iniciaPeloReceiver(BroadcastReceiver receiver, Class<? extends Service> servico) {
        receiver.onReceive(app(), new Intent());
        Intent iniciado = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The next started service is taken from the queue. A receiver that started something else
        // fails here.
        assertEquals(servico.getName(), iniciado.getComponent().getClassName());
        // The services are only created, never given a start command, so their work must begin on
        // creation.
        Robolectric.buildService(servico, iniciado).create();
    }

}
