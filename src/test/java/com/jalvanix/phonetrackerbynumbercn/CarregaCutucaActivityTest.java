package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.valor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarregaCutucaActivityTest {

    private static final String ALVO = "cut1234";
    private static final String EU = "meu1234";

    @After
    public void apaga() throws Exception {
        sql("delete from rastreadorpessoalc where placa=?", ALVO);
        sql("delete from ondeestavoce where iddestinatario=?", ALVO);
    }

    /** Pokes the tracked plate and returns the status text the screen ends with. */
    static String cutuca() {
        CarregaCutucaActivity tela = Robolectric.buildActivity(CarregaCutucaActivity.class).setup().get();
        TextView estado = tela.findViewById(R.id.tvStatusConexao);
        String inicial = tela.getString(R.string.CarregaCutucaActivity00);
        espera(() -> !estado.getText().toString().equals(inicial));
        return estado.getText().toString();
    }

    @Test
    public void pokesAKnownPlateByInsertingThenUpdatingItsRow() throws Exception {
        sql("insert into rastreadorpessoalc (placa, latitude, longitude) values(?, '-23.5', '-46.6')", ALVO);
        prefs(10).edit().putString("PLACARASTREIO", ALVO).commit();
        prefs(1).edit().putString("PLACA", EU).commit();
        prefs(20).edit().putString("FRASE", "Onde você está?").commit();

        assertEquals("Usuário cutucado", cutuca());
        assertEquals("Onde você está?", valor("select mensagem from ondeestavoce where iddestinatario=? and idremetente=?", ALVO, EU));

        prefs(20).edit().putString("FRASE", "Responda!").commit();
        assertEquals("Usuário cutucado", cutuca());
        assertEquals("1", valor("select count(*) from ondeestavoce where iddestinatario=?", ALVO));
        assertEquals("Responda!", valor("select mensagem from ondeestavoce where iddestinatario=? and idremetente=?", ALVO, EU));
    }

    @Test
    public void anUnknownPlateOrNoWatchedPlateIsNotPoked() throws Exception {
        prefs(10).edit().putString("PLACARASTREIO", ALVO).commit();
        assertEquals("Usuário não encontrado", cutuca());
        assertEquals("0", valor("select count(*) from ondeestavoce where iddestinatario=?", ALVO));

        prefs(10).edit().putString("PLACARASTREIO", "").commit();
        assertEquals("Usuário não encontrado", cutuca());
        assertEquals("0", valor("select count(*) from ondeestavoce where iddestinatario=''"));
    }
}
