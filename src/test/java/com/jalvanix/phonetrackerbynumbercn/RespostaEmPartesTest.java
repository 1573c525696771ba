package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.app;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.arquivo;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.le;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.notificacoes;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.ServicosModoAlertaTest.entradas;
import static com.jalvanix.phonetrackerbynumbercn.ServicosModoAlertaTest.iniciaPeloReceiver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDadosLocalizarCelular;
import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDadosRecadastro;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.services.ServiceLatitudeInicial;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Replies that come in two parts, and a server error for one of several keys. For these the JSON
 * server on 127.0.0.1:80 is replaced by one that sends each reply in two writes, 300 ms apart,
 * and answers 500 for a key that starts with "falha".
 */
@RunWith(RobolectricTestRunner.class)
public class RespostaEmPartesTest {

    private static HttpServer servidor;

    @BeforeClass
    public static void trocaOServidorJson() throws Exception {
        // Stops the stub JSON server, found by its command line, so port 80 is free for this
        // class.
        ProcessHandle.allProcesses()
                .filter(p -> p.info().commandLine().orElse("").contains("stubs/jsonserver/JsonServer.java"))
                .forEach(ProcessHandle::destroy);
        // The stopped process may hold the port briefly. Binding is tried up to 101 times, 100 ms
        // apart (about 10 s), and the last failure is rethrown.
        for (int tentativa = 0; servidor == null; tentativa++) {
            try {
                servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (BindException e) {
                if (tentativa == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        // One handler answers every path on this server.
        servidor.createContext("/", RespostaEmPartesTest::responde);
        servidor.start();
    }

    @AfterClass
    public static void voltaOServidorJson() throws Exception {
        servidor.stop(0);
        // Restarts the stub servers for the classes that follow. A non-zero exit fails here
        // instead of in later tests.
        Process processo = new ProcessBuilder("bash", "scripts/start-servers.sh").inheritIO().start();
        assertEquals(0, processo.waitFor());
    }

    private static void responde(HttpExchange troca) throws IOException {
        String consulta = URLDecoder.decode(troca.getRequestURI().getRawQuery(), "UTF-8");
        // The key is everything after "&chave=" (7 characters), so chave must be the last
        // parameter of the query.
        String chave = consulta.substring(consulta.indexOf("&chave=") + 7);
        if (chave.startsWith("falha")) {
            // A length of -1 sends no body, so the client sees only the 500 status.
            troca.sendResponseHeaders(500, -1);
            troca.close();
            return;
        }
        // The recadastro path answers with an email and a plate. Every other path answers with a
        // position whose adicional01 echoes the key, so each reply can be matched to its request.
        String resposta = troca.getRequestURI().getPath().endsWith("jsonresultadorecadastro.php")
                ? "{\"Coordenadas\":[{\"email\":\"dono@gmail.com\",\"placa\":\"" + chave + "\"}]}"
                : "{\"Coordenadas\":[{\"latitude\":\"-23.5018\",\"longitude\":\"-46.6\",\"data\":\"01-02-2024\","
                        + "\"hora\":\"10:00:00\",\"adicional01\":\"" + chave + "\"}]}";
        byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
        // A length of 0 means a chunked body of unknown size, so the client must read until the
        // stream ends.
        troca.sendResponseHeaders(200, 0);
        try (OutputStream corpo = troca.getResponseBody()) {
            // The first half goes out, then the rest 300 ms later. For 101 bytes that is 50 and
            // then 51.
            corpo.write(bytes, 0, bytes.length / 2);
            corpo.flush();
            Thread.sleep(300);
            corpo.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
        } catch (InterruptedException e) {
            // The handler may only throw IOException.
            throw new IOException(e);
        }
    }

    @Test
    public void theLookupsReadTheWholeReply() {
        // The key comes back as the last field, proving the reply was read past its midpoint.
        assertEquals("5|-23.5018;-46.6;01-02-2024;10:00:00;dad1234", RecebeDadosTest.consulta("dad1234", 5));

        String[] recebido = new String[2];
        new RecebeDadosLocalizarCelular(resultado -> recebido[0] = resultado, "loc1234").execute();
        new RecebeDadosRecadastro(resultado -> recebido[1] = resultado, "rec1234").execute();
        espera(() -> recebido[0] != null && recebido[1] != null);
        assertEquals("-23.5018;-46.6;01-02-2024;10:00:00;loc1234", recebido[0]);
        assertEquals("dono@gmail.com;rec1234", recebido[1]);
    }

    @Test
    public void theTheftAlertServicesReadTheWholeReplyAndLookUpTheKeysAfterOneThatFails() throws Exception {
        prefs(10).edit().putString("PLACARASTREIO", "ini1234").commit();
        iniciaPeloReceiver(new AlarmReceiverLatitudeInicial(), ServiceLatitudeInicial.class);
        espera(() -> "-23.5018".equals(prefs(14).getString("LatituteInicial", null)));

        // The first key gets a 500. Its final coordinates must keep the file's -10.2/-20.2, while
        // fim1234 is still looked up and gets -23.5018/-46.6.
        entradas("falha1234", "fim1234");
        iniciaPeloReceiver(new AlarmReceiverLatitudeFinal(), ServiceLatitudeFinal.class);
        espera(() -> le("arquivo_longitudes_final_modo_Alerta.txt").equals("-20.2\n-46.6\n"));
        assertEquals("-10.2\n-23.5018\n", le("arquivo_latitudes_final_modo_Alerta.txt"));
    }

    @Test
    public void theArrivalCheckReadsTheWholeReplyAndChecksTheUsersAfterOneThatFails() throws Exception {
        // Line i of each file belongs to user i. The "Falha" user's key fails, and "Perto" must
        // still be checked.
        arquivo("arquivo_nomes_modo_AlertaChegada.txt", "Falha", "Perto");
        arquivo("arquivo_chaves_modo_AlertaChegada.txt", "falha1234", "per1234");
        arquivo("arquivo_latitudes_modo_AlertaChegada.txt", "-23.5", "-23.5");
        arquivo("arquivo_longitudes_modo_AlertaChegada.txt", "-46.6", "-46.6");

        // Calling the receiver directly only records the service start, which is then taken and
        // run by hand.
        new AlarmReceiverVerificaChegada().onReceive(app(), new Intent());
        Intent iniciado = shadowOf(app()).getNextStartedService();
        ServiceController<ServiceDetectaChegada> servico = Robolectric.buildService(ServiceDetectaChegada.class, iniciado).create().startCommand(0, 1);

        espera(() -> !notificacoes().isEmpty());
        // The service is destroyed only after the notification is posted.
        servico.destroy();
        // The reply's -23.5018 is about 200 m from the stored -23.5, and that must count as
        // arrival.
        assertEquals("Perto chegou ao destino.",
                notificacoes().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
