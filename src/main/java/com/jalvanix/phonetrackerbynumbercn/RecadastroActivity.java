/*
 * Checks whether the plate and email stored on this device still match what the remote server
 * holds, then either resumes tracking or clears the old registration. onCreate reads the stored
 * plate and email and starts an asynchronous RecebeDadosRecadastro query. The query's answer
 * arrives in onConsultaConcluidaRecadastro, which packs it into a Message for the handler.
 * updateUITrataPlaca then shows a status text and, on a match, opens TimerActivity. On a mismatch
 * it deletes the Firebase record and the signed-in user, and a successful user deletion reopens
 * the re-registration dialog from recadastrar.
 */
package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDadosRecadastro;
import com.jalvanix.phonetrackerbynumbercn.atributos.Atributos;
import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

/**
 * Gets the server's answer through RecebeDadosRecadastroListener. Accessors such as acessaPlaca,
 * acessaEmail and estatusRegistrado are inherited, not defined here.
 */
public class RecadastroActivity extends ClasseBase implements RecebeDadosRecadastro.RecebeDadosRecadastroListener {
    private TextView statusconexao;
    private AlertDialog alerta;
    private FirebaseUser user;
    private Atributos atributos;
    boolean conexaoOcupada;
    private String designacaoDeTabela;
    private String designacaoDeBanco;
    /**
     * Static, so all instances of this activity share the reference; apagarRegistroFirebase
     * fetches it again on every call.
     */
    private static DatabaseReference instanciaFirebase;
    /**
     * Server-side plate and email, overwritten from the query answer in
     * onConsultaConcluidaRecadastro and then compared with the local values in updateUITrataPlaca.
     */
    private String placateste="nenhumaplaca";
    private String emailteste="nenhumemail";
    private ProgressDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recadastro);
        atributos=new Atributos();

        // Indeterminate dialog that covers the screen while the server query runs; each of the
        // three result codes in updateUITrataPlaca dismisses it.
        progress=new ProgressDialog(this);
        progress.setMessage(getString(R.string.RecadastroActivity00));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.show();

        // acessaPlaca must already return a non-empty plate here, since defineTabelaEBanco takes
        // its first character.
        defineTabelaEBanco();
        atributos.setEmail(acessaEmail());
        atributos.setPlaca(acessaPlaca());

        // The query runs asynchronously, and its answer comes back through
        // onConsultaConcluidaRecadastro, not here.
        new RecebeDadosRecadastro(this, atributos.getPlaca()).execute();
    }


    //método para manipular retorno do servidor cn quanto as placas registradas e os respectivos emails---------------------------------------------
    private Handler handler = new Handler() {
        // The handler is built with the no-argument constructor while the activity object is
        // created, so handleMessage runs on that thread's looper. This lets the query callback
        // hand UI changes over to it.
        @Override
        public void handleMessage(Message msg) {
            updateUITrataPlaca(msg);
        }
    };

    /**
     * Result codes: 1 means the server returned a plate and an email, 2 means it returned none,
     * and 3 means the query failed. Codes 2 and 3 differ only in the text shown.
     */
    private void updateUITrataPlaca(Message msg) {

        if (msg.what == 1) {
            progress.dismiss();
            // Both values must match exactly, case included. For example, server "ABC1234" against
            // local "abc1234" counts as a mismatch and takes the deletion path.
            if(placateste.equals(atributos.getPlaca()) && emailteste.equals(atributos.getEmail())) {
                String texto = (String) msg.obj;
                statusconexao = findViewById(R.id.tvEstatusRegistro);
                statusconexao.setText(texto);
                estatusRegistrado(true); //seto que o registro está ok
                Intent itTransmitindo = new Intent();
                itTransmitindo.setClass(this, TimerActivity.class);
                startActivity(itTransmitindo);

            }else{
                // Skipped when the activity is already closing, so no deletion starts from a
                // screen being torn down.
                if(!isFinishing()) {
                    //apago o registro antigo do FireBase
                    try {
                        // The configured flag is cleared first, then the database record built
                        // from the stored plate, then the auth user, whose completion listener
                        // reopens the re-registration dialog. Any exception from these steps is
                        // swallowed, so the screen stays as it is with the progress dialog already
                        // gone.
                        setaJaconfiguradoNoFirebase(Boolean.FALSE);
                        apagarRegistroFirebase();
                        apagarUsuarioFirebase();

                    }catch (Exception er){

                    }

                }

            }
        } else if (msg.what == 2) {


            progress.dismiss();
            String texto = (String) msg.obj;
            TextView t = findViewById(R.id.tvEstatusRegistro);
            t.setText(texto);
            // Marks the registration as incomplete, so voltar routes to RegistrandoActivity.
            estatusRegistrado(false);

        } else if (msg.what == 3) {

            progress.dismiss();
            String texto = (String) msg.obj;
            TextView t = findViewById(R.id.tvEstatusRegistro);
            t.setText(texto);
            estatusRegistrado(false);

        }
    }


    /**
     * Opens a dialog where the user types a new plate into two fields. On save it stores the
     * plate, marks the registration incomplete and moves on through transmitir. It is also called
     * after the Firebase user is deleted, and it never reads its view argument.
     */
    public void recadastrar(View v) {

        final View options_view = getLayoutInflater().inflate(R.layout.alerta_reconfiguracao,null);

        final EditText configMotoristaEt = (EditText)options_view.findViewById(R.id.configEtMotorista);
        final EditText configMotoristaEt2 = (EditText)options_view.findViewById(R.id.configEtMotorista2);
        final TextView avisoTv = (TextView)options_view.findViewById(R.id.AvisoTv);

        (options_view.findViewById(R.id.salvaConfiguracao)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String placaNumeroNulo="";


                // The two fields are joined without a separator, so "ABC" and "1234" give
                // "ABC1234". The plate counts as empty below only when both fields are empty.
                atributos.setPlacaLetra(configMotoristaEt.getText().toString()+configMotoristaEt2.getText().toString());
                if (atributos.getPlacaLetra().equals("")){
                    avisoTv.setText(getString(R.string.RecadastroActivity01));
                }else{
                    // The number argument is always an empty string; the whole typed plate goes in
                    // the letter argument.
                    salvarPlaca(atributos.getPlacaLetra(),placaNumeroNulo);
                    Toast.makeText(RecadastroActivity.this, getString(R.string.RecadastroActivity02), Toast.LENGTH_SHORT).show();
                    alerta.dismiss();
                    //marco o registro como ainda não concluído
                    estatusRegistrado(false);
                    // The override below ignores its view argument, so the value from
                    // getCurrentFocus does not affect where this goes.
                    transmitir(getCurrentFocus());

                }

            }
        });

        // The later setView(options_view) replaces the view set from input, so the dialog shows
        // the two plate fields and the save button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        builder.setView(input);
        builder.setTitle(getString(R.string.RecadastroActivity03));
        builder.setView(options_view);
        alerta = builder.create();
        alerta.show();
    }

    /**
     * Ignores its view argument and always opens RegistrandoActivity.
     */
    @Override
    public void transmitir(View v) {
        Intent itRegistrando = new Intent();
        itRegistrando.setClass(this, RegistrandoActivity.class);
        startActivity(itRegistrando);

    }


    /**
     * Maps the first character of the stored plate, lowercased, to a table name, and always sets
     * the bank to "34". Letters a to z and digits 0 to 9 map to themselves, so "Abc1234" gives
     * table "a". An empty plate makes substring throw, and nothing in this method catches it.
     */
    public void defineTabelaEBanco(){
        //extraio o primeiro caractere da placa
        String chaveEscolhida = acessaPlaca().substring(0, 1);
        //coloco em caixa baixa
        chaveEscolhida=chaveEscolhida.toLowerCase();

        if ("a".equals(chaveEscolhida)) {
            designacaoDeTabela="a";
            designacaoDeBanco="34";
        }
        else if ("b".equals(chaveEscolhida)) {
            designacaoDeTabela="b";
            designacaoDeBanco="34";
        }
        else if ("c".equals(chaveEscolhida)) {
            designacaoDeTabela="c";
            designacaoDeBanco="34";
        }
        else if ("d".equals(chaveEscolhida)) {
            designacaoDeTabela="d";
            designacaoDeBanco="34";
        }
        else if ("e".equals(chaveEscolhida)) {
            designacaoDeTabela="e";
            designacaoDeBanco="34";
        }
        else if ("f".equals(chaveEscolhida)) {
            designacaoDeTabela="f";
            designacaoDeBanco="34";
        }
        else if ("g".equals(chaveEscolhida)) {
            designacaoDeTabela="g";
            designacaoDeBanco="34";
        }
        else if ("h".equals(chaveEscolhida)) {
            designacaoDeTabela="h";
            designacaoDeBanco="34";
        }
        else if ("i".equals(chaveEscolhida)) {
            designacaoDeTabela="i";
            designacaoDeBanco="34";
        }
        else if ("j".equals(chaveEscolhida)) {
            designacaoDeTabela="j";
            designacaoDeBanco="34";
        }
        else if ("k".equals(chaveEscolhida)) {
            designacaoDeTabela="k";
            designacaoDeBanco="34";
        }
        else if ("l".equals(chaveEscolhida)) {
            designacaoDeTabela="l";
            designacaoDeBanco="34";
        }
        else if ("m".equals(chaveEscolhida)) {
            designacaoDeTabela="m";
            designacaoDeBanco="34";
        }
        else if ("n".equals(chaveEscolhida)) {
            designacaoDeTabela="n";
            designacaoDeBanco="34";
        }
        else if ("o".equals(chaveEscolhida)) {
            designacaoDeTabela="o";
            designacaoDeBanco="34";
        }else if ("p".equals(chaveEscolhida)) {
            designacaoDeTabela="p";
            designacaoDeBanco="34";
        }else if ("q".equals(chaveEscolhida)) {
            designacaoDeTabela="q";
            designacaoDeBanco="34";
        }else if ("r".equals(chaveEscolhida)) {
            designacaoDeTabela="r";
            designacaoDeBanco="34";
        }else if ("s".equals(chaveEscolhida)) {
            designacaoDeTabela="s";
            designacaoDeBanco="34";
        }else if ("t".equals(chaveEscolhida)) {
            designacaoDeTabela="t";
            designacaoDeBanco="34";
        }else if ("u".equals(chaveEscolhida)) {
            designacaoDeTabela="u";
            designacaoDeBanco="34";
        }else if ("v".equals(chaveEscolhida)) {
            designacaoDeTabela="v";
            designacaoDeBanco="34";
        }else if ("w".equals(chaveEscolhida)) {
            designacaoDeTabela="w";
            designacaoDeBanco="34";
        }else if ("x".equals(chaveEscolhida)) {
            designacaoDeTabela="x";
            designacaoDeBanco="34";
        }else if ("y".equals(chaveEscolhida)) {
            designacaoDeTabela="y";
            designacaoDeBanco="34";
        }else if ("z".equals(chaveEscolhida)) {
            designacaoDeTabela="z";
            designacaoDeBanco="34";
        }
        else if ("1".equals(chaveEscolhida)) {
            designacaoDeTabela="1";
            designacaoDeBanco="34";
        }
        else if ("2".equals(chaveEscolhida)) {
            designacaoDeTabela="2";
            designacaoDeBanco="34";
        }
        else if ("3".equals(chaveEscolhida)) {
            designacaoDeTabela="3";
            designacaoDeBanco="34";
        }
        else if ("4".equals(chaveEscolhida)) {
            designacaoDeTabela="4";
            designacaoDeBanco="34";
        }
        else if ("5".equals(chaveEscolhida)) {
            designacaoDeTabela="5";
            designacaoDeBanco="34";
        }
        else if ("6".equals(chaveEscolhida)) {
            designacaoDeTabela="6";
            designacaoDeBanco="34";
        }
        else if ("7".equals(chaveEscolhida)) {
            designacaoDeTabela="7";
            designacaoDeBanco="34";
        }
        else if ("8".equals(chaveEscolhida)) {
            designacaoDeTabela="8";
            designacaoDeBanco="34";
        }
        else if ("9".equals(chaveEscolhida)) {
            designacaoDeTabela="9";
            designacaoDeBanco="34";
        }
        else if ("0".equals(chaveEscolhida)) {
            designacaoDeTabela="0";
            designacaoDeBanco="34";
        }
        else{
            // Fallback for any first character outside a to z and 0 to 9, such as "-" or an
            // accented letter like "é".
            designacaoDeTabela="outros";
            designacaoDeBanco="34";
        }


    }

    /**
     * Chooses the destination from the stored registration status: TimerActivity when registered,
     * RegistrandoActivity otherwise.
     */
    public void voltar(View v) {

        if (acessaEstatusRegistrado()){
            Intent itTransmitindo = new Intent();
            itTransmitindo.setClass(this, TimerActivity.class);
            startActivity(itTransmitindo);

        }else{
            Intent itRegistrando = new Intent();
            itRegistrando.setClass(this, RegistrandoActivity.class);
            startActivity(itRegistrando);
        }

    }

    /**
     * Receives the raw server answer and compares it literally with "erro" and ";"; any other text
     * is read as email, then ";", then plate. The UI work is passed on to the handler rather than
     * done here.
     */
    @Override

    public void onConsultaConcluidaRecadastro(String resposta) {

        Message message = new Message();
        if(resposta.equals("erro")){
            message.what = 3;
            message.obj = getString(R.string.RecadastroActivity04);
            handler.sendMessage(message);
        }else{
            if(resposta.equals(";")) {
                message.what = 2;
                message.obj = getString(R.string.RecadastroActivity05);
                handler.sendMessage(message);
            }else{
                // An answer such as an email followed by ";ABC1234" puts the email part in
                // emailteste and "ABC1234" in placateste. Both fields are written before the
                // message is sent, so updateUITrataPlaca compares against them.
                String[] dados = resposta.split(";");
                emailteste=dados[0];
                placateste=dados[1];
                message.what = 1;
                message.obj = getString(R.string.RecadastroActivity06);
                handler.sendMessage(message);
            }
        }

    }


    /**
     * Removes the node novos_usuarios, then the plate's first four characters one level each, then
     * the user id. For example, plate "ABC1234" gives novos_usuarios/A/B/C/1/id. A plate shorter
     * than four characters makes substring throw; the exception is swallowed and nothing is
     * removed. The removal is not awaited.
     */
    public void apagarRegistroFirebase() {
        try {
            instanciaFirebase= ConfiguracaoFirebase.getFirebase();
            String indice1 = acessaPlaca().substring(0, 1);
            String indice2 = acessaPlaca().substring(1, 2);
            String indice3 = acessaPlaca().substring(2, 3);
            String indice4 = acessaPlaca().substring(3, 4);
            instanciaFirebase.child("novos_usuarios").child(indice1).child(indice2).child(indice3).child(indice4).child(acessaIdentificadorUsuario()).removeValue();
        }catch (Exception er){

        }
    }
    /**
     * Deletes the currently signed-in Firebase user. Only a successful deletion reopens the
     * re-registration dialog; a failed one leaves the screen unchanged.
     */
    public void apagarUsuarioFirebase() {

        user =FirebaseAuth.getInstance().getCurrentUser();
        user.delete()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Runs in the task's completion callback; recadastrar does not use the
                            // view passed to it.
                            recadastrar(getCurrentFocus());
                        }
                    }
                });

    }

}
