package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracoesActivityTest {

    private static String proxima(ConfiguracoesActivity tela) {
        return shadowOf(tela).getNextStartedActivity().getComponent().getClassName();
    }

    private static String mensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void opensWithTheStoredSettings() {
        prefs(7).edit().putInt("INTERVALO", 3).commit();
        prefs(8).edit().putInt("DISTANCIALIMITE", 800).commit();
        prefs(12).edit().putString("SENHA", "1234").commit();
        prefs(6).edit().putBoolean("ATIVADO", true).commit();
        ConfiguracoesActivity tela = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();

        assertTrue(((RadioButton) tela.findViewById(R.id.telaConfiguracao3minutos)).isChecked());
        assertTrue(((RadioButton) tela.findViewById(R.id.telaConfiguracao800Metros)).isChecked());
        assertTrue(((RadioButton) tela.findViewById(R.id.telaConfiguracaoNaoExibeChave)).isChecked());
        assertEquals("1234", ((EditText) tela.findViewById(R.id.telaConfiguracoesSenha)).getText().toString());
        assertEquals(tela.getString(R.string.ConfiguracoesActivity02), ((TextView) tela.findViewById(R.id.telaConfiguracoesEstatusRastreador)).getText().toString());
        assertEquals(tela.getString(R.string.ConfiguracoesActivity00), ((Button) tela.findViewById(R.id.configDesativaRastreador)).getText().toString());
    }

    @Test
    public void choicesAreStoredAndTheirDialogsRestartTheTransmission() {
        ConfiguracoesActivity tela = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();

        tela.findViewById(R.id.telaConfiguracao3minutos).performClick();
        assertEquals(3, tela.acessaTempoIntervaloDeTransmissão());
        assertEquals(tela.getString(R.string.ConfiguracoesActivity05), mensagem());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tela.isFinishing());
        assertEquals(TimerActivity.class.getName(), proxima(tela));

        tela.findViewById(R.id.telaConfiguracao10minutos).performClick();
        assertEquals(15, tela.acessaTempoIntervaloDeTransmissão());
        assertEquals(tela.getString(R.string.ConfiguracoesActivity07), mensagem());

        tela.findViewById(R.id.telaConfiguracao500Metros).performClick();
        assertEquals(500, tela.acessaDistanciaLimite());
        AlertDialog cerca = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.ConfiguracoesActivity09), mensagem());
        tela.findViewById(R.id.telaConfiguracao1000Metros).performClick();
        assertEquals(1000, tela.acessaDistanciaLimite());
        assertSame(cerca, ShadowAlertDialog.getLatestAlertDialog());

        tela.findViewById(R.id.telaConfiguracaoExibeChave).performClick();
        assertTrue(tela.acessaMostrarChave());
        tela.findViewById(R.id.telaConfiguracaoNaoExibeChave).performClick();
        assertFalse(tela.acessaMostrarChave());
    }

    @Test
    public void savesThePasswordAndTurnsTheTrackerOffAndOn() {
        ConfiguracoesActivity tela = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();
        ((EditText) tela.findViewById(R.id.telaConfiguracoesSenha)).setText("segredo");
        tela.salvarConfigs(null);
        assertEquals("segredo", tela.acessaSenhaDesativaRastreador());
        assertEquals(MenuActivity.class.getName(), proxima(tela));

        tela.findViewById(R.id.configDesativaRastreador).performClick();
        assertEquals(TimerActivity.class.getName(), proxima(tela));

        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        AlarmManager alarmManager = (AlarmManager) timer.getSystemService(Context.ALARM_SERVICE);
        tela = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();
        tela.findViewById(R.id.configDesativaRastreador).performClick();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(tela.acessaEstatusAtivado());
        assertEquals(MenuActivity.class.getName(), proxima(tela));

        tela.cancelarConfigs(null);
        assertTrue(tela.isFinishing());
    }
}
