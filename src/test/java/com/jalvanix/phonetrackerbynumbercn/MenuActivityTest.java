package com.jalvanix.phonetrackerbynumbercn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ViewGroup tela = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        List<String> abertas = new ArrayList<>();
        for (int i = 0; i < tela.getChildCount(); i++) {
            View botao = tela.getChildAt(i);
            if (botao.performClick()) {
                abertas.add(shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
            }
        }
        assertEquals(Arrays.asList(".TimerActivity", ".ConfiguracoesActivity", ".CarregaCutucaActivity",
                ".ModoAlertaCarregaActivity", ".ModoAlertaChegadaCarregaActivity", ".RecadastroActivity",
                ".Aviso3Activity"), abertas);
    }
}
