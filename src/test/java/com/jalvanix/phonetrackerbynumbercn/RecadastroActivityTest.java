package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecadastroActivityTest {

    private static final String PLACA = "kre1234";

    @Before
    public void registrado() {
        prefs(1).edit().putString("PLACA", PLACA).commit();
        prefs(3).edit().putString("EMAIL", "dono@gmail.com").commit();
        prefs(2).edit().putBoolean("REGISTRADO", true).commit();
    }

    /**
     * Removes the plate's server row so each test controls whether the row exists. The last test
     * relies on there being none.
     */
    @After
    public void apaga() throws Exception {
        sql("delete from rastreadorpessoalk where placa=?", PLACA);
    }

    private static String estado(RecadastroActivity tela) {
        return ((TextView) tela.findViewById(R.id.tvEstatusRegistro)).getText().toString();
    }

    @Test
    public void aMatchingRegistrationGoesOnToTransmission() throws Exception {
        // The server row's email equals the stored one, so the registration counts as current.
        sql("insert into rastreadorpessoalk (placa, email) values(?, ?)", PLACA, "dono@gmail.com");
        RecadastroActivity tela = Robolectric.buildActivity(RecadastroActivity.class).setup().get();
        // The lookup runs in the background, so the test waits until an activity start is
        // recorded.
        espera(() -> shadowOf(tela).peekNextStartedActivity() != null);
        assertEquals(TimerActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        assertEquals(tela.getString(R.string.RecadastroActivity06), estado(tela));
        assertTrue(tela.acessaEstatusRegistrado());
    }

    @Test
    public void aStaleRegistrationIsRemovedAndANewPlateAsked() throws Exception {
        // The server row names a different email, so the phone's registration is stale.
        sql("insert into rastreadorpessoalk (placa, email) values(?, ?)", PLACA, "outro@gmail.com");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        prefs(4).edit().putString("IDUSUARIO", uid).commit();
        // The path splits out the first four characters of the plate ("kre1234" gives k/r/e/1) and
        // then the user id.
        DatabaseReference registro = ConfiguracaoFirebase.getFirebase().child("novos_usuarios").child("k").child("r").child("e").child("1").child(uid);
        registro.setValue(PLACA);

        RecadastroActivity tela = Robolectric.buildActivity(RecadastroActivity.class).setup().get();
        espera(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.salvaConfiguracao) != null);
        // After a stale match, the Firebase entry must be gone and a different signed-in user must
        // be in place.
        assertNull(registro.getValue());
        assertNotEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());

        AlertDialog novaPlaca = ShadowAlertDialog.getLatestAlertDialog();
        // A click with both fields empty must leave the dialog open and show the
        // RecadastroActivity01 warning.
        novaPlaca.findViewById(R.id.salvaConfiguracao).performClick();
        assertEquals(tela.getString(R.string.RecadastroActivity01), ((TextView) novaPlaca.findViewById(R.id.AvisoTv)).getText().toString());
        ((EditText) novaPlaca.findViewById(R.id.configEtMotorista)).setText("nov");
        ((EditText) novaPlaca.findViewById(R.id.configEtMotorista2)).setText("5678");
        // Letters and digits are joined into the plate: "nov" + "5678" = "nov5678".
        novaPlaca.findViewById(R.id.salvaConfiguracao).performClick();
        assertEquals("nov5678", tela.acessaPlaca());
        assertFalse(tela.acessaEstatusRegistrado());
        assertEquals(RegistrandoActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPlateTheServerDoesNotKnowIsNotRegistered() {
        // No row exists for the plate here, so the lookup finds nothing and the status must read
        // RecadastroActivity05, not the server-error text.
        RecadastroActivity tela = Robolectric.buildActivity(RecadastroActivity.class).setup().get();
        espera(() -> !tela.acessaEstatusRegistrado());
        assertEquals(tela.getString(R.string.RecadastroActivity05), estado(tela));
    }
}
