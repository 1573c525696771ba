package com.jalvanix.phonetrackerbynumbercn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvisoActivityTest {

    private static String proxima(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aviso2SavesThePlateAndGoesOnToRegistrationOrTransmission() {
        Aviso2Activity aviso = Robolectric.buildActivity(Aviso2Activity.class).setup().get();
        EditText placa = aviso.findViewById(R.id.configEtPlacaLetra);

        placa.setText("  ");
        aviso.prosseguir(null);
        assertEquals(aviso.getString(R.string.Aviso2Activity01), ((TextView) aviso.findViewById(R.id.AvisoTv)).getText().toString());
        assertEquals("Nenhuma", aviso.acessaPlaca());

        placa.setText(" ABC1234 ");
        aviso.prosseguir(null);
        assertEquals("abc1234", aviso.acessaPlaca());
        assertEquals(RegistrandoActivity.class.getName(), proxima(aviso));

        aviso.estatusRegistrado(true);
        aviso.prosseguir(null);
        assertEquals(TimerActivity.class.getName(), proxima(aviso));

        aviso.ativarAgora(null);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(aviso).getNextStartedActivity().getAction());
        aviso.fechaTela(null);
        assertTrue(aviso.isFinishing());
    }

    @Test
    public void aviso3And4LeadToTransmissionAndOpenTheirSettings() {
        Aviso3Activity aviso3 = Robolectric.buildActivity(Aviso3Activity.class).setup().get();
        aviso3.prosseguir(null);
        assertEquals(Aviso4Activity.class.getName(), proxima(aviso3));
        aviso3.ativarAgora(null);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(aviso3).getNextStartedActivity().getAction());

        Aviso4Activity aviso4 = Robolectric.buildActivity(Aviso4Activity.class).setup().get();
        aviso4.prosseguir(null);
        assertEquals(RegistrandoActivity.class.getName(), proxima(aviso4));
        aviso4.estatusRegistrado(true);
        aviso4.prosseguir(null);
        assertEquals(TimerActivity.class.getName(), proxima(aviso4));
        aviso4.ativarAgora(null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(aviso4).getNextStartedActivity().getAction());
    }
}
