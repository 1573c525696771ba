/*
 * Sets up the app's start screen. On creation it removes the "usuarios" child of the database
 * reference from ConfiguracaoFirebase, asks for runtime permissions on newer Android versions,
 * builds a Google API client for the location service and shows a loading dialog. The client
 * connects in onStart and disconnects in onStop, and each of its three callbacks dismisses that
 * dialog. A denied permission leads to an alert that closes the activity, and a policy dialog
 * appears until the stored acceptance value is 2. iniciar either calls cadastrar or opens
 * MenuActivity, depending on acessaEstatusRegistrado().
 */
package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvanix.phonetrackerbynumbercn.atributos.PermissionUtils;
import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;

public class MainActivity  extends ClasseBase implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreate with this activity as both connection callback and failure listener, so it
     * must exist before onStart calls connect.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Shown at the end of setup and dismissed only from the connection callbacks, so it stays up
     * until the client connects, is suspended or fails.
     */
    private ProgressDialog progressInicio;
    private String gmail = "";
    /**
     * Kept as a field so the accept listener, created before the dialog itself, can dismiss it
     * later.
     */
    private AlertDialog alertaMenu;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so one reference is shared by all instances and replaced on every onCreate.
     */
    private static DatabaseReference instanciaFirebase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instanciaFirebase = ConfiguracaoFirebase.getFirebase();

        instanciaFirebase.child("usuarios").removeValue();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // SDK_INT greater than LOLLIPOP_MR1 means API 23 or later, where these permissions must be
        // requested at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[]  permissoes = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.GET_ACCOUNTS,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // Uses request code 0, and the results come back through onRequestPermissionsResult.
            PermissionUtils.validate(this, 0, permissoes);
        }

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        progressInicio = new ProgressDialog(this);
        progressInicio.setMessage(getString(R.string.carregandoTexto04));
        progressInicio.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressInicio.setIndeterminate(true);
        progressInicio.show();

        setaPermiteIntersticial(true);

        // When an "EXIT" extra is true the activity finishes right away and the usage counter is
        // not changed. The policy check below still runs.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }else{
            //Incremento numero de execucoes do app

            if (acessaEstatusRegistrado()) {
                // Counts a launch only when acessaEstatusRegistrado() is true, so with a count of
                // 4 the stored value becomes 5.
                setaContadorDeUtilizacao(acessaContadorDeUtilizacao() + 1);
            }
        }

        // Any stored value other than 2, including the 1 saved by a decline, shows the policy
        // dialog again.
        if (acessaAceitePolitica() != 2) {
            politicaPrivacidade();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The break means one denied permission is enough, and only one alert is shown. An empty
        // result array shows none.
        for (int resultado: grantResults ) {
            if (resultado == PackageManager.PERMISSION_DENIED ) {
                alertAndFinish();
                break;
            }
        }
    }

    private void alertAndFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name).setMessage(getString(R.string.MainActivity00));
        builder.setPositiveButton(getString(R.string.MainActivity01), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.finish();
            }
        });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    public void iniciar(View v){

        if (!acessaEstatusRegistrado()) {

            // getCurrentFocus() returns null when no view has focus, so cadastrar may receive
            // null.
            cadastrar(getCurrentFocus());

        }else {
            Intent itMenu = new Intent();
            itMenu.setClass(this, MenuActivity.class);
            // With CLEAR_TOP, an existing MenuActivity in the task has the activities above it
            // removed instead of a second copy being stacked.
            itMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(itMenu);
        }

    }

    public void politicaPrivacidade() {

        //Configurar AlertDialog
        View viewSobre = getLayoutInflater().inflate(R.layout.alerta_politica, null);

        viewSobre.findViewById(R.id.politicaAceito).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alertaMenu.dismiss();

                        // Storing 2 is what makes the check in onCreate skip this dialog on later
                        // launches.
                        setaAceitePolitica(2);

                        setaEstatusMensagemAtualiza(true);

                    }
                });

        viewSobre.findViewById(R.id.politicaNaoAceito).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Storing 1 records the decline, and because it is not 2 the dialog
                        // returns on the next launch.
                        setaAceitePolitica(1);

                        finish();
                    }
                });

        AlertDialog.Builder builderSobre = new AlertDialog.Builder(this);

        final EditText inputSobre = new EditText(this);
        builderSobre.setView(inputSobre);

        // Titulo
        builderSobre.setTitle("Licença de Uso");

        builderSobre.setView(viewSobre);
        alertaMenu = builderSobre.create();

        alertaMenu.show();

    }

    @Override
    public void onConnected(Bundle bundle) {
        try {

            // The returned location is not kept. Because this call sits in its own try block, a
            // failure here still lets the dialog below be dismissed.
            LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);


        } catch (Exception e) {

        }

        try {
            progressInicio.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        try {
            progressInicio.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            progressInicio.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            // The exception is caught so that super.onStop() still runs if disconnect throws.
            mGoogleApiClient.disconnect();
        } catch (Exception e) {

        }
        super.onStop();
    }


}
