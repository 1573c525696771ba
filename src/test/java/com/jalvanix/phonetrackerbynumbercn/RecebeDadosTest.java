package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.espera;
import static com.jalvanix.phonetrackerbynumbercn.Apoio.sql;
import static org.junit.Assert.assertEquals;

import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDados;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecebeDadosTest {

    private static final String PLACA = "dad1234";

    @After
    public void apaga() throws Exception {
        sql("delete from rastreadorpessoald where placa=?", PLACA);
    }

    /** Looks the plate up and returns what reached the listener: "index|result". */
    static String consulta(String placa, int indice) {
        // The lambda cannot assign a local, so the result goes into a one-element array. Null
        // means nothing has arrived yet.
        String[] recebido = new String[1];
        new RecebeDados((resultado, numArrayCorrente) -> recebido[0] = numArrayCorrente + "|" + resultado, indice, placa).execute();
        // execute() returns before the reply arrives.
        espera(() -> recebido[0] != null);
        return recebido[0];
    }

    @Test
    public void handsTheLookupAndItsIndexToTheListener() throws Exception {
        // Columns are placa, email, latitude, longitude, data, hora and extra. The listener gets
        // the five fields after email, joined by ';'.
        sql("insert into rastreadorpessoald values(?, 'dono@gmail.com', '-23.5', '-46.6', '12-12-2026', '10:00:00', 'extra')", PLACA);
        assertEquals("7|-23.5;-46.6;12-12-2026;10:00:00;extra", consulta(PLACA, 7));
        // An unknown plate still yields five fields, all empty, so four separators and no "erro".
        assertEquals("3|;;;;", consulta("dad0000", 3));
    }
}
