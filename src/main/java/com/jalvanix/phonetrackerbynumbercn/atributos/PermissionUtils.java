package com.jalvanix.phonetrackerbynumbercn.atributos;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pede ao usuário as permissões que ainda não foram concedidas.
 */
public class PermissionUtils {

    /**
     * Only permissions not yet granted are requested, under requestCode. When all are granted,
     * nothing is asked.
     */
    public static void validate(Activity activity, int requestCode, String[] permissions) {
        List<String> negadas = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                negadas.add(permission);
            }
        }
        if (!negadas.isEmpty()) {
            activity.requestPermissions(negadas.toArray(new String[0]), requestCode);
        }
    }
}
