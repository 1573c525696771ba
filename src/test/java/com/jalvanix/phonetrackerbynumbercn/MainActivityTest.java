package com.jalvanix.phonetrackerbynumbercn;

import static com.jalvanix.phonetrackerbynumbercn.Apoio.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startAsksPermissionsWaitsForPlayServicesClearsUsuariosAndAcceptsTheLicence() {
        ConfiguracaoFirebase.getFirebase().child("usuarios").setValue("dados antigos");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertNull(ConfiguracaoFirebase.getFirebase().child("usuarios").getValue());

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Play services reported the failed connection", progress.isShowing());

        AlertDialog licenca = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(licenca.isShowing());
        licenca.findViewById(R.id.politicaAceito).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licenca.isShowing());
        assertEquals(2, activity.acessaAceitePolitica());
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.acessaContadorDeUtilizacao());

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.politicaAceito) != null));
    }

    @Test
    public void aRegisteredLaunchIsCountedAndDecliningTheLicenceCloses() {
        prefs(2).edit().putBoolean("REGISTRADO", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, activity.acessaContadorDeUtilizacao());

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.politicaNaoAceito).performClick();
        assertEquals(1, activity.acessaAceitePolitica());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeniedPermissionShowsTheAlertThatClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRequestPermissionsResult(0, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.MainActivity00), shadowOf(alerta).getMessage());
        alerta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iniciarRegistersAnUnknownPhoneAndOpensTheMenuForARegisteredOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.iniciar(null);
        assertEquals(Aviso2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.estatusRegistrado(true);
        activity.iniciar(null);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
    }
}
