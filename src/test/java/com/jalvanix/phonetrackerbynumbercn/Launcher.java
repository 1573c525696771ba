package com.jalvanix.phonetrackerbynumbercn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start: creates MainActivity in Robolectric as Android does, prints what its screen shows and
 * writes a picture of it to target/MainActivity.png. Run by the README's start command, not by the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tela = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getTitle());
        imprime(tela);
        System.out.println("== permissões pedidas: "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagem);
        tela.draw(canvas);
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            View janela = dialogo.getWindow().getDecorView();
            System.out.println("== diálogo " + dialogo.getClass().getSimpleName() + (dialogo.isShowing() ? " (aberto)" : " (fechado)"));
            imprime(janela);
            if (dialogo.isShowing()) {
                canvas.drawColor(Color.argb(96, 0, 0, 0));
                canvas.save();
                canvas.translate((tela.getWidth() - janela.getWidth()) / 2f, (tela.getHeight() - janela.getHeight()) / 2f);
                janela.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File("target/MainActivity.png");
        try (FileOutputStream saida = new FileOutputStream(png)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("== imagem: " + png.getAbsolutePath());
    }

    private static void imprime(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            String hint = view instanceof EditText && texto.getHint() != null ? " (" + texto.getHint() + ")" : "";
            if (texto.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + texto.getText() + hint);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprime(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
