package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.valor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrandoActivityTest {

    private static final String PLACA = "rgt1234";

    /**
     * Deleting the plate's row lets the first registration insert it and the second one update it.
     */
    @After
    public void apaga() throws Exception {
        sql("delete from rastreadorpessoalr where placa=?", PLACA);
    }

    private RegistrandoActivity registra(String email) {
        // The email the activity registers comes from this Google account.
        shadowOf(AccountManager.get(Apoio.app())).addAccount(new Account(email, "com.google"));
        RegistrandoActivity activity = Robolectric.buildActivity(RegistrandoActivity.class).setup().get();
        // Registration runs in the background. The start of TimerActivity marks its end.
        espera(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TimerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void registersThePlateOnTheServerAndInFirebaseThenTransmits() throws Exception {
        prefs(1).edit().putString("PLACA", PLACA).commit();
        RegistrandoActivity activity = registra("dono@gmail.com");

        assertEquals("dono@gmail.com", valor("select email from rastreadorpessoalr where placa=?", PLACA));
        assertEquals("dono@gmail.com", activity.acessaEmail());
        assertTrue(activity.acessaEstatusRegistrado());
        // Firebase keeps the plate under its first four characters ("rgt1234" gives r/g/t/1), then
        // under the user id.
        assertEquals(PLACA, ConfiguracaoFirebase.getFirebase().child("novos_usuarios").child("r").child("g").child("t")
                .child("1").child(activity.acessaIdentificadorUsuario()).getValue());

        // registered again with another account: the row of the plate is updated
        shadowOf(AccountManager.get(Apoio.app())).removeAllAccounts();
        registra("outro@gmail.com");
        assertEquals("outro@gmail.com", valor("select email from rastreadorpessoalr where placa=?", PLACA));
    }
}
