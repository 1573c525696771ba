package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the app shows while the database server is stopped. */
@RunWith(RobolectricTestRunner.class)
public class ServidorParadoTest {

    private static void executa(String... comando) throws Exception {
        // The output goes to the test log, and a non-zero exit fails the class.
        Process processo = new ProcessBuilder(comando).inheritIO().start();
        assertEquals(0, processo.waitFor());
    }

    @BeforeClass
    public static void paraOServidor() throws Exception {
        // Shutdown may return before the server stops, so ping is polled every 200 ms until it
        // fails.
        executa("mysqladmin", "shutdown");
        while (new ProcessBuilder("mysqladmin", "ping").start().waitFor() == 0) {
            Thread.sleep(200);
        }
    }

    @AfterClass
    public static void reiniciaOServidor() throws Exception {
        // Restarts the database and stub servers for the classes that follow.
        executa("bash", "scripts/start-servers.sh");
    }

    @Test
    public void aPokeShowsTheErrorText() {
        prefs(10).edit().putString("PLACARASTREIO", "cut1234").commit();
        String texto = CarregaCutucaActivityTest.cutuca();
        // With the database down, the poke must show this full error text.
        assertEquals("Erro: O aplicativo não conseguiu cutucar este usuário. Verifique se este usuário existe na rede"
                + " do aplicativo ou se sua conexão com a internet está funcionando normalmente.", texto);
    }

    @Test
    public void registrationFailsAndLeavesThePhoneUnregistered() {
        prefs(1).edit().putString("PLACA", "rgt1234").commit();
        RegistrandoActivity tela = Robolectric.buildActivity(RegistrandoActivity.class).setup().get();
        TextView estado = tela.findViewById(R.id.tvEstatusRegistrando);
        // The RegistrandoActivity01 status marks the end of the failed attempt. No activity may be
        // started, and the phone stays unregistered.
        espera(() -> estado.getText().toString().equals(tela.getString(R.string.RegistrandoActivity01)));
        assertFalse(tela.acessaEstatusRegistrado());
        assertNull(shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void lookupsAnswerErro() {
        // The index still comes back, and the result is the word "erro" instead of fields.
        assertEquals("5|erro", RecebeDadosTest.consulta("dad1234", 5));

        prefs(1).edit().putString("PLACA", "kre1234").commit();
        prefs(2).edit().putBoolean("REGISTRADO", true).commit();
        RecadastroActivity recadastro = Robolectric.buildActivity(RecadastroActivity.class).setup().get();
        espera(() -> !recadastro.acessaEstatusRegistrado());
        // Server failure shows RecadastroActivity04, kept apart from RecadastroActivity05 for an
        // unknown plate.
        assertEquals(recadastro.getString(R.string.RecadastroActivity04),
                ((TextView) recadastro.findViewById(R.id.tvEstatusRegistro)).getText().toString());
    }
}
