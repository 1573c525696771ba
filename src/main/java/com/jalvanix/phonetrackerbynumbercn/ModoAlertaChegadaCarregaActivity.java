/*
 * Shows the entries saved for arrival-alert mode, asks a remote lookup where the tracked plate is,
 * and then either turns arrival monitoring on or reports that nothing was found. onCreate picks a
 * table and bank from the plate's first character and loads up to 20 keys and names from text
 * files in internal storage. It builds the on-screen list, shows a progress dialog and starts
 * RecebeDadosLocalizarCelular. The reply reaches onConsultaConcluidaLocalizarCelular, which stores
 * coordinates in atributos and posts a Message to handler, so updateUI runs on the main thread.
 * When a latitude was set, updateUI schedules a repeating AlarmManager broadcast to
 * AlarmReceiverVerificaChegada; otherwise it removes the plate's key, name, latitude and longitude
 * lines from their four files.
 */
package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDadosLocalizarCelular;
import com.jalvanix.phonetrackerbynumbercn.atributos.Atributos;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Implements the lookup listener so the task started at the end of onCreate can hand its reply
 * back to this activity.
 */
public class ModoAlertaChegadaCarregaActivity extends ClasseBase implements RecebeDadosLocalizarCelular.RecebeDadosLocalizarCelularListener {

    /**
     * Parallel arrays of 20 slots: slot i of keys, names, separators and line breaks together make
     * line i of the plate list. They start out holding null and are replaced in onCreate by arrays
     * whose unused slots are empty strings.
     */
    private String[] chavesCarregadas = new String[20];
    private String[] nomesCarregados = new String[20];
    /**
     * Holds ": " for each slot whose key is non-empty; the line-break array follows the same rule
     * with "\n".
     */
    private String[] espaços = new String[20];
    private String[] quebraDeLinha=new String[20];

    private String designacaoDeTabela;
    private String designacaoDeBanco;

    private TextView placadoCarro;
    private TextView titulo;
    private TextView texto01;

    private ProgressDialog progress;
    private Atributos atributos;

    private String latitudeInicialStr;
    private String longitudeInicialStr;

    /**
     * Static, so the scheduled alarm and its PendingIntent stay reachable after this activity
     * instance is gone.
     */
    static AlarmManager alarmManagerDetChegada;
    static PendingIntent pendingIntentDetChegada;

    /**
     * Created on the thread that builds the activity, so its messages are handled on the main
     * thread. The lookup callback posts here instead of touching views itself; what 1 means the
     * lookup ended, and 2 and 3 carry a text to show.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            updateUI(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrega_modoalertachegada);

        // Runs first because it needs only the stored plate; the table and bank it picks are kept
        // in fields.
        defineTabelaEBanco();

        atributos = new Atributos();

        // The plate goes into atributos so the lookup started below and updateUI share one holder
        // for the plate and its coordinates.
        atributos.setPlacaRastreada(acessaPlacaRastreada());

        // The views must be found before any setText below, or placadoCarro would still be null.
        inicializaTextViews();

        //Preenchendo todos as Strings que serão colocadas no TextView placadoCarro quando a activity abrir
        chavesCarregadas=acessaChaves();
        nomesCarregados=acessaNomes();
        // preencheEspacos and preencheQuebraDeLinha read chavesCarregadas, so they must run after
        // acessaChaves; before that the array holds nulls and their equals calls would throw.
        espaços=preencheEspacos();
        quebraDeLinha=preencheQuebraDeLinha();

        // Each line is one slot's name, separator and break, and slot 19 gets no break. Example:
        // keys {"K1","","K3",...} and names {"Ana","","Bia",...} give "Ana: \nBia: \n", since
        // empty slots add nothing.
        placadoCarro.setText(
                nomesCarregados[0]+espaços[0]+quebraDeLinha[0]
                        +nomesCarregados[1]+espaços[1]+quebraDeLinha[1]
                        +nomesCarregados[2]+espaços[2]+quebraDeLinha[2]
                        +nomesCarregados[3]+espaços[3]+quebraDeLinha[3]
                        +nomesCarregados[4]+espaços[4]+quebraDeLinha[4]
                        +nomesCarregados[5]+espaços[5]+quebraDeLinha[5]
                        +nomesCarregados[6]+espaços[6]+quebraDeLinha[6]
                        +nomesCarregados[7]+espaços[7]+quebraDeLinha[7]
                        +nomesCarregados[8]+espaços[8]+quebraDeLinha[8]
                        +nomesCarregados[9]+espaços[9]+quebraDeLinha[9]
                        +nomesCarregados[10]+espaços[10]+quebraDeLinha[10]
                        +nomesCarregados[11]+espaços[11]+quebraDeLinha[11]
                        +nomesCarregados[12]+espaços[12]+quebraDeLinha[12]
                        +nomesCarregados[13]+espaços[13]+quebraDeLinha[13]
                        +nomesCarregados[14]+espaços[14]+quebraDeLinha[14]
                        +nomesCarregados[15]+espaços[15]+quebraDeLinha[15]
                        +nomesCarregados[16]+espaços[16]+quebraDeLinha[16]
                        +nomesCarregados[17]+espaços[17]+quebraDeLinha[17]
                        +nomesCarregados[18]+espaços[18]+quebraDeLinha[18]
                        +nomesCarregados[19]+espaços[19]
        );

        // Indeterminate, so the horizontal bar animates without a value; updateUI dismisses it for
        // replies 1, 2 and 3.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.ModoAlertaChegadaCarregaActivity00));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(true);
        progress.show();

        // Started last, so the progress dialog is already up when the reply comes. The task gets
        // this activity as its listener and the plate to look up.
        new RecebeDadosLocalizarCelular(this,atributos.getPlacaRastreada()).execute();

    }

    /**
     * Ignores v and passes the currently focused view, which can be null.
     */
    public void voltar(View v){
        volta(getCurrentFocus());
    }

    public void prosseguir(View v){

        AbrirIntentModoAlertaChegada(getCurrentFocus());//Passa de uma activity para a outra;

    }

    /**
     * Starts a new instance of this same activity, which runs onCreate again: the lists are
     * reloaded and a fresh lookup starts.
     */
    public void AbrirIntentModoAlertaChegada(View v){
        Intent itCarregaModoAlertaChegada = new Intent();
        itCarregaModoAlertaChegada.setClass(this,ModoAlertaChegadaCarregaActivity.class);
        startActivity(itCarregaModoAlertaChegada);
    }

    /**
     * Runs on the main thread through handler. For what 1, a null latitude in atributos counts as
     * not found and any other value as found; what 2 and 3 show msg.obj in the status view under
     * the same title and text.
     */
    private void updateUI(Message msg) {

        if(msg.what==1) {
            progress.dismiss();

            // A ";;;;" reply posts 1 without setting coordinates, so it lands here whenever
            // atributos holds no latitude; an "erro" reply never does, because it posts 3.
            if (atributos.getLatitudeStr() == null) {

                // Showing an AlertDialog on an activity that is finishing fails with a bad window
                // token, so the whole branch is skipped in that case.
                if (!this.isFinishing()){

                    // Any exception here, including one thrown by the deletions below, is
                    // swallowed, so the status texts may be left only partly set.
                    try {
                        usuarioNaoEncontrado(getCurrentFocus());

                        TextView tv = (TextView) findViewById(R.id.tvStatusConexaoModoAlerta);
                        tv.setText(getString(R.string.ModoAlertaChegadaCarregaActivity01));
                        titulo.setText(getString(R.string.ModoAlertaChegadaCarregaActivity02));
                        texto01.setText(getString(R.string.ModoAlertaChegadaCarregaActivity03));

                        //removemos do alerta chegada as variáveis deste usuário armazenadas no internal storage.
                        excluiUsuarioBaseDeMonitoramentodoAlertaChegada(acessaPlacaRastreada(), acessaNomeParaRastrear(),acessaLatitudeModoAlertaChegada(),acessaLongitudeModoAlertaChegada());
                    }catch (Exception e){

                    }
                }
            } else {

                if (!this.isFinishing()){

                    try {

                        // The alarm is scheduled before the dialog and the status flag, so if an
                        // exception ends the try early the alarm may already be running while the
                        // later steps are not done.
                        detectaChegadaAlarm(getCurrentFocus());

                        alertaModoAlertaChegada(getCurrentFocus());// avisa que o modo alerta por chegada foi ativado

                        setaEstatusAlertaChegada(true);//Determina que a vigilancia do status de chegada deve ser ativada

                        TextView tv = (TextView) findViewById(R.id.tvStatusConexaoModoAlerta);
                        tv.setText(getString(R.string.ModoAlertaChegadaCarregaActivity04));
                        titulo.setText(getString(R.string.ModoAlertaChegadaCarregaActivity02));
                        texto01.setText(getString(R.string.ModoAlertaChegadaCarregaActivity05));
                    }catch (Exception e){

                    }

                }

            }
        }
        // Mensagem de erro/progresso
        else if (msg.what==2) {
            progress.dismiss();

            // msg.obj must be a String here; the senders in onConsultaConcluidaLocalizarCelular
            // set it from a string resource.
            String texto = (String) msg.obj;
            TextView tv = (TextView) findViewById(R.id.tvStatusConexaoModoAlerta);
            tv.setText(texto);
            titulo.setText(getString(R.string.ModoAlertaChegadaCarregaActivity02));
            texto01.setText(getString(R.string.ModoAlertaChegadaCarregaActivity03));


        } else if (msg.what==3){

            // Handled the same way as 2; onConsultaConcluidaLocalizarCelular uses 3 for an "erro"
            // reply.
            progress.dismiss();

            String texto = (String) msg.obj;
            TextView tv = (TextView) findViewById(R.id.tvStatusConexaoModoAlerta);
            tv.setText(texto);
            titulo.setText(getString(R.string.ModoAlertaChegadaCarregaActivity02));
            texto01.setText(getString(R.string.ModoAlertaChegadaCarregaActivity03));

        }
    }

    /**
     * Finds the three text views of the layout set in onCreate, so it only works after
     * setContentView.
     */
    public void inicializaTextViews(){

       placadoCarro = (TextView) findViewById(R.id.tvCarregandoMotoristaModoAlerta);

        titulo = (TextView) findViewById(R.id.tvStatusModoAlertaChegadaTitulo);

        texto01 = (TextView) findViewById(R.id.tvStatusModoAlertaChegadaTexto01);

    }

    public void defineTabelaEBanco(){

        // Only the first character of the plate picks the table. It is lowercased, so "Abc" and
        // "abc" map to table "a". Any character other than a-z or 0-9 maps to "outros". Every
        // branch sets the bank to "34". An empty plate falls to "outros".
        String placaRastreada = acessaPlacaRastreada();
        // The empty check keeps substring from throwing on an empty plate.
        String chaveEscolhida = placaRastreada.isEmpty() ? "" : placaRastreada.substring(0,1);//chaveEscolhida recebe a primeira letra da string placa

        chaveEscolhida=chaveEscolhida.toLowerCase();

        if("a".equals(chaveEscolhida)){
            designacaoDeTabela = "a";
            designacaoDeBanco = "34";
        } else if ("b".equals(chaveEscolhida)){
            designacaoDeTabela = "b";
            designacaoDeBanco = "34";
        } else if ("c".equals(chaveEscolhida)){
            designacaoDeTabela = "c";
            designacaoDeBanco = "34";
        } else if ("d".equals(chaveEscolhida)){
            designacaoDeTabela = "d";
            designacaoDeBanco = "34";
        } else if ("e".equals(chaveEscolhida)){
            designacaoDeTabela = "e";
            designacaoDeBanco = "34";
        } else if ("f".equals(chaveEscolhida)){
            designacaoDeTabela = "f";
            designacaoDeBanco = "34";
        } else if ("g".equals(chaveEscolhida)){
            designacaoDeTabela = "g";
            designacaoDeBanco = "34";
        } else if ("h".equals(chaveEscolhida)){
            designacaoDeTabela = "h";
            designacaoDeBanco = "34";
        } else if ("i".equals(chaveEscolhida)){
            designacaoDeTabela = "i";
            designacaoDeBanco = "34";
        } else if ("j".equals(chaveEscolhida)){
            designacaoDeTabela = "j";
            designacaoDeBanco = "34";
        } else if ("k".equals(chaveEscolhida)){
            designacaoDeTabela = "k";
            designacaoDeBanco = "34";
        } else if ("l".equals(chaveEscolhida)){
            designacaoDeTabela = "l";
            designacaoDeBanco = "34";
        } else if ("m".equals(chaveEscolhida)){
            designacaoDeTabela = "m";
            designacaoDeBanco = "34";
        } else if ("n".equals(chaveEscolhida)){
            designacaoDeTabela = "n";
            designacaoDeBanco = "34";
        } else if ("o".equals(chaveEscolhida)){
            designacaoDeTabela = "o";
            designacaoDeBanco = "34";
        } else if ("p".equals(chaveEscolhida)){
            designacaoDeTabela = "p";
            designacaoDeBanco = "34";
        } else if ("q".equals(chaveEscolhida)){
            designacaoDeTabela = "q";
            designacaoDeBanco = "34";
        } else if ("r".equals(chaveEscolhida)){
            designacaoDeTabela = "r";
            designacaoDeBanco = "34";
        } else if ("s".equals(chaveEscolhida)){
            designacaoDeTabela = "s";
            designacaoDeBanco = "34";
        } else if ("t".equals(chaveEscolhida)){
            designacaoDeTabela = "t";
            designacaoDeBanco = "34";
        } else if ("u".equals(chaveEscolhida)){
            designacaoDeTabela = "u";
            designacaoDeBanco = "34";
        } else if ("v".equals(chaveEscolhida)){
            designacaoDeTabela = "v";
            designacaoDeBanco = "34";
        } else if ("w".equals(chaveEscolhida)){
            designacaoDeTabela = "w";
            designacaoDeBanco = "34";
        } else if ("x".equals(chaveEscolhida)){
            designacaoDeTabela = "x";
            designacaoDeBanco = "34";
        } else if ("y".equals(chaveEscolhida)){
            designacaoDeTabela = "y";
            designacaoDeBanco = "34";
        } else if ("z".equals(chaveEscolhida)){
            designacaoDeTabela = "z";
            designacaoDeBanco = "34";
        } else if ("1".equals(chaveEscolhida)){
            designacaoDeTabela = "1";
            designacaoDeBanco = "34";
        } else if ("2".equals(chaveEscolhida)){
            designacaoDeTabela = "2";
            designacaoDeBanco = "34";
        } else if ("3".equals(chaveEscolhida)){
            designacaoDeTabela = "3";
            designacaoDeBanco = "34";
        } else if ("4".equals(chaveEscolhida)){
            designacaoDeTabela = "4";
            designacaoDeBanco = "34";
        } else if ("5".equals(chaveEscolhida)){
            designacaoDeTabela = "5";
            designacaoDeBanco = "34";
        } else if ("6".equals(chaveEscolhida)){
            designacaoDeTabela = "6";
            designacaoDeBanco = "34";
        } else if ("7".equals(chaveEscolhida)){
            designacaoDeTabela = "7";
            designacaoDeBanco = "34";
        } else if ("8".equals(chaveEscolhida)){
            designacaoDeTabela = "8";
            designacaoDeBanco = "34";
        } else if ("9".equals(chaveEscolhida)){
            designacaoDeTabela = "9";
            designacaoDeBanco = "34";
        } else if ("0".equals(chaveEscolhida)){
            designacaoDeTabela = "0";
            designacaoDeBanco = "34";
        } else {
            designacaoDeTabela = "outros";
            designacaoDeBanco = "34";
        }
    }


    /**
     * Tells the user the plate was not found; the button dismisses the dialog first and then calls
     * voltaMenu with the focused view.
     */
    public void usuarioNaoEncontrado(View v){

        AlertDialog.Builder alerta = new AlertDialog.Builder(ModoAlertaChegadaCarregaActivity.this);//Construtor da classe.
        alerta.setTitle(getString(R.string.ModoAlertaChegadaCarregaActivity06));//Coloca um título no alerta

        alerta.setMessage(getString(R.string.ModoAlertaChegadaCarregaActivity07));//Descreve o objetivo da chamada do alerta.

        alerta.setPositiveButton(getString(R.string.ModoAlertaChegadaCarregaActivity08), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //Faz desaparecer o alerta.

                voltaMenu(getCurrentFocus());

            }

        });

        alerta.show();//Mostra o alerta.

    }

    /**
     * Confirms that arrival alert mode is on; its button does the same as the one in
     * usuarioNaoEncontrado.
     */
    public void alertaModoAlertaChegada(View v){

        AlertDialog.Builder alerta = new AlertDialog.Builder(ModoAlertaChegadaCarregaActivity.this);//Construtor da classe.
        alerta.setTitle(getString(R.string.ModoAlertaChegadaCarregaActivity09));//Coloca um título no alerta

        alerta.setMessage(getString(R.string.ModoAlertaChegadaCarregaActivity10));//Descreve o objetivo da chamada do alerta.

        alerta.setPositiveButton(getString(R.string.ModoAlertaChegadaCarregaActivity11), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); //Faz desaparecer o alerta.

                voltaMenu(getCurrentFocus());

            }

        });

        alerta.show();//Mostra o alerta.

    }

    /**
     * Schedules the broadcast to AlarmReceiverVerificaChegada at now + 60000*5 ms = 300000 ms
     * (five minutes), then every 300000 ms. RTC_WAKEUP counts in wall-clock time and wakes the
     * device.
     */
    public void detectaChegadaAlarm(View v){

        Intent intentDetectChegada = new Intent(this, AlarmReceiverVerificaChegada.class);
        // With request code 111 and flags 0, getBroadcast returns the existing PendingIntent for
        // the same intent and code. Setting an alarm with an equal PendingIntent replaces the
        // earlier one, so repeated calls do not add alarms.
        pendingIntentDetChegada = PendingIntent.getBroadcast(this, 111, intentDetectChegada, 0);
        alarmManagerDetChegada = (AlarmManager)getSystemService(ALARM_SERVICE);
        //Passamos algumas configurações inicias para o AlarmManager.
        alarmManagerDetChegada.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (60000*5), 60000*5, pendingIntentDetChegada);
    }

    /**
     * Reads arrivals keys one per line into slots 0 to 19 and ignores lines past the 20th. A
     * missing or unreadable file is logged and leaves every slot empty, so the result never holds
     * null. Example: a three-line file fills slots 0 to 2 and leaves 3 to 19 as empty strings.
     */
    public String[] acessaChaves(){

        String conteudo;
        String[] chavesResgatadas={"","","","","","","","","","","","","","","","","","","",""};
        int indice=0;
        BufferedReader br = null;

        try {

            br = new BufferedReader(new FileReader(getFilesDir().getPath()+"/arquivo_chaves_modo_AlertaChegada.txt"));

            while ((conteudo = br.readLine()) != null) {

                // Stops at 20 so the index stays inside the array.
                if(indice<20) {
                    chavesResgatadas[indice] = conteudo;
                    indice++;
                }else{
                    break;
                }
            }

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage",e);

        }finally {
            // Errors on close are ignored; the slots already read are still returned.
            try {
                if(br != null)br.close();
            } catch (Exception ex) {

            }
        }
        return chavesResgatadas;

    }

    /**
     * Same reading rule as acessaChaves, but for the names file; name slot i is paired with key
     * slot i when the list is built in onCreate.
     */
    public String[] acessaNomes(){

        String conteudo;
        String[] nomesResgatados={"","","","","","","","","","","","","","","","","","","",""};
        int indice=0;
        BufferedReader br = null;

        try {

            br = new BufferedReader(new FileReader(getFilesDir().getPath()+"/arquivo_nomes_modo_AlertaChegada.txt"));

            while ((conteudo = br.readLine()) != null) {

                if(indice<20) {
                    nomesResgatados[indice] = conteudo;
                    indice++;
                }else{
                    break;
                }
            }

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage",e);

        }finally {
            try {
                if(br != null)br.close();
            } catch (Exception ex) {

            }
        }
        return nomesResgatados;

    }

    /**
     * The key decides each slot, not the name, so a name whose key slot is empty is shown with no
     * separator. Example: keys {"K1","",...} give {": ","",...}.
     */
    public String[] preencheEspacos(){

        String[] aux={"","","","","","","","","","","","","","","","","","","",""};

        if(!chavesCarregadas[0].equals("")){
            aux[0]=": ";
        }

        if(!chavesCarregadas[1].equals("")){
            aux[1]=": ";
        }
        if(!chavesCarregadas[2].equals("")){
            aux[2]=": ";
        }
        if(!chavesCarregadas[3].equals("")){
            aux[3]=": ";
        }
        if(!chavesCarregadas[4].equals("")){
            aux[4]=": ";
        }
        if(!chavesCarregadas[5].equals("")){
            aux[5]=": ";
        }
        if(!chavesCarregadas[6].equals("")){
            aux[6]=": ";
        }
        if(!chavesCarregadas[7].equals("")){
            aux[7]=": ";
        }
        if(!chavesCarregadas[8].equals("")){
            aux[8]=": ";
        }
        if(!chavesCarregadas[9].equals("")){
            aux[9]=": ";
        }
        if(!chavesCarregadas[10].equals("")){
            aux[10]=": ";
        }
        if(!chavesCarregadas[11].equals("")){
            aux[11]=": ";
        }
        if(!chavesCarregadas[12].equals("")){
            aux[12]=": ";
        }
        if(!chavesCarregadas[13].equals("")){
            aux[13]=": ";
        }
        if(!chavesCarregadas[14].equals("")){
            aux[14]=": ";
        }
        if(!chavesCarregadas[15].equals("")){
            aux[15]=": ";
        }
        if(!chavesCarregadas[16].equals("")){
            aux[16]=": ";
        }
        if(!chavesCarregadas[17].equals("")){
            aux[17]=": ";
        }
        if(!chavesCarregadas[18].equals("")){
            aux[18]=": ";
        }
        if(!chavesCarregadas[19].equals("")){
            aux[19]=": ";
        }

        return aux;

    }

    /**
     * Same rule as preencheEspacos with a line break, so each keyed slot ends its own line and
     * empty slots add nothing.
     */
    public String[] preencheQuebraDeLinha(){

        String[] aux={"","","","","","","","","","","","","","","","","","","",""};

        if(!chavesCarregadas[0].equals("")){
            aux[0]="\n";
        }

        if(!chavesCarregadas[1].equals("")){
            aux[1]="\n";
        }
        if(!chavesCarregadas[2].equals("")){
            aux[2]="\n";
        }
        if(!chavesCarregadas[3].equals("")){
            aux[3]="\n";
        }
        if(!chavesCarregadas[4].equals("")){
            aux[4]="\n";
        }
        if(!chavesCarregadas[5].equals("")){
            aux[5]="\n";
        }
        if(!chavesCarregadas[6].equals("")){
            aux[6]="\n";
        }
        if(!chavesCarregadas[7].equals("")){
            aux[7]="\n";
        }
        if(!chavesCarregadas[8].equals("")){
            aux[8]="\n";
        }
        if(!chavesCarregadas[9].equals("")){
            aux[9]="\n";
        }
        if(!chavesCarregadas[10].equals("")){
            aux[10]="\n";
        }
        if(!chavesCarregadas[11].equals("")){
            aux[11]="\n";
        }
        if(!chavesCarregadas[12].equals("")){
            aux[12]="\n";
        }
        if(!chavesCarregadas[13].equals("")){
            aux[13]="\n";
        }
        if(!chavesCarregadas[14].equals("")){
            aux[14]="\n";
        }
        if(!chavesCarregadas[15].equals("")){
            aux[15]="\n";
        }
        if(!chavesCarregadas[16].equals("")){
            aux[16]="\n";
        }
        if(!chavesCarregadas[17].equals("")){
            aux[17]="\n";
        }
        if(!chavesCarregadas[18].equals("")){
            aux[18]="\n";
        }
        if(!chavesCarregadas[19].equals("")){
            aux[19]="\n";
        }

        return aux;

    }

    /**
     * Each of the four files is matched by value, not by position, so a name or coordinate that
     * another entry shares is removed for that entry too.
     */
    public void excluiUsuarioBaseDeMonitoramentodoAlertaChegada(String chave,String nome,String latitude,String longitude){

        apagarChaveCarregada(chave);

        apagarNomeCarregado(nome);

        apagarLatitudeCarregada(latitude);

        apagarLongitudeCarregada(longitude);
    }

    //método apagarNomeCarregado remove do arquivo de nomes salvo no internal storage as linhas iguais ao nome informado.
    public void apagarNomeCarregado(String nome) {

        // Copies every line except those equal to the trimmed name into a temp file, then renames
        // the temp file over the original. Lines are compared trimmed but written unchanged.
        // Example: with lines "Ana", " Ana " and "Bia" and nome "Ana", only "Bia" remains.
        File inputFile = new File(getFilesDir().getPath()+"/arquivo_nomes_modo_AlertaChegada.txt");
        File tempFile = new File(getFilesDir().getPath()+"/tmparquivo_nomes_modo_AlertaChegada.txt");

        BufferedReader reader = null;
        BufferedWriter writer = null;

        // A null nome throws here, before the try, so the exception reaches the caller, where
        // updateUI's catch swallows it.
        String lineToRemove=nome.trim();
        String currentLine;

        try {
            reader = new BufferedReader(new FileReader(inputFile));
            writer = new BufferedWriter(new FileWriter(tempFile));

            while ((currentLine = reader.readLine()) != null) {
                String trimmedLine = currentLine.trim();
                if (trimmedLine.equals(lineToRemove)) continue;
                writer.write(currentLine + "\n");
            }

            tempFile.renameTo(inputFile);

            writer.close();

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);

        }finally {
            try {
                if(reader != null || writer != null){
                    reader.close();
                    writer.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same rewrite as apagarNomeCarregado, applied to the keys file with its own temp file.
     */
    public void apagarChaveCarregada(String chave) {

        File inputFile = new File(getFilesDir().getPath()+"/arquivo_chaves_modo_AlertaChegada.txt");
        File tempFile = new File(getFilesDir().getPath()+"/tmparquivo_chaves_modo_AlertaChegada.txt");

        BufferedReader reader = null;
        BufferedWriter writer = null;

        String lineToRemove=chave.trim();
        String currentLine;

        try {
            reader = new BufferedReader(new FileReader(inputFile));
            writer = new BufferedWriter(new FileWriter(tempFile));

            while ((currentLine = reader.readLine()) != null) {
                String trimmedLine = currentLine.trim();
                if (trimmedLine.equals(lineToRemove)) continue;
                writer.write(currentLine + "\n");
            }

            tempFile.renameTo(inputFile);

            writer.close();

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);

        }finally {
            try {
                if(reader != null || writer != null){
                    reader.close();
                    writer.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same rewrite as apagarNomeCarregado, applied to the latitudes file; the coordinate must
     * match as text after trimming, so "1.50" does not match "1.5".
     */
    public void apagarLatitudeCarregada(String latitude) {

        File inputFile = new File(getFilesDir().getPath()+"/arquivo_latitudes_modo_AlertaChegada.txt");
        File tempFile = new File(getFilesDir().getPath()+"/tmparquivo_latitudes_modo_AlertaChegada.txt");

        BufferedReader reader = null;
        BufferedWriter writer = null;

        String lineToRemove=latitude.trim();
        String currentLine;

        try {
            reader = new BufferedReader(new FileReader(inputFile));
            writer = new BufferedWriter(new FileWriter(tempFile));

            while ((currentLine = reader.readLine()) != null) {
                String trimmedLine = currentLine.trim();
                if (trimmedLine.equals(lineToRemove)) continue;
                writer.write(currentLine + "\n");
            }

            tempFile.renameTo(inputFile);

            writer.close();

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);

        }finally {
            try {
                if(reader != null || writer != null){
                    reader.close();
                    writer.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same rewrite as apagarNomeCarregado, applied to the longitudes file with its own temp file.
     */
    public void apagarLongitudeCarregada(String longitude) {

        File inputFile = new File(getFilesDir().getPath()+"/arquivo_longitudes_modo_AlertaChegada.txt");
        File tempFile = new File(getFilesDir().getPath()+"/tmparquivo_longitudes_modo_AlertaChegada.txt");

        BufferedReader reader = null;
        BufferedWriter writer = null;

        String lineToRemove=longitude.trim();
        String currentLine;

        try {
            reader = new BufferedReader(new FileReader(inputFile));
            writer = new BufferedWriter(new FileWriter(tempFile));

            while ((currentLine = reader.readLine()) != null) {
                String trimmedLine = currentLine.trim();
                if (trimmedLine.equals(lineToRemove)) continue;
                writer.write(currentLine + "\n");
            }

            tempFile.renameTo(inputFile);

            writer.close();

        } catch (Exception e) {

            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);

        }finally {
            try {
                if(reader != null || writer != null){
                    reader.close();
                    writer.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Turns the lookup reply into a Message for handler, so views are touched only in updateUI.
     * "erro" becomes 3 with an error text, ";;;;" becomes 1 with no coordinates, and any other
     * reply is parsed and becomes 1.
     */
    @Override
    public void onConsultaConcluidaLocalizarCelular(final String resposta) {

        // One Message per reply, and each branch below sends it once.
        Message msg = new Message();

        if(resposta.equals("erro")){

            msg.what = 3;

            msg.obj = getString(R.string.ModoAlertaChegadaCarregaActivity12);

            handler.sendMessage(msg);

        } else {

            // An exact match only: ";;;;" is five empty fields and is read as no position found.
            if(resposta.equals(";;;;")){

                msg.what = 1;

                msg.obj = getString(R.string.ModoAlertaChegadaCarregaActivity13);

                handler.sendMessage(msg);

            } else {

                // The reply is split on ';' and the first two fields are taken as latitude and
                // longitude. Fields three to five are read but not used here. The limit -1 keeps
                // trailing empty fields, so the reply always gives its five fields.
                String[] dados = resposta.split(";", -1);

                // Example: "-23.55;-46.63;a;b;c" gives latitude "-23.55" here and longitude
                // "-46.63" below.
                String latitudeRecebida = dados[0];

                // This is set before the message is sent, so the null check in updateUI sees the
                // latitude and takes the found branch.
                atributos.setLatitudeStr(latitudeRecebida);

                // The initial and the final latitude both receive this same first reading; the
                // longitude gets the same treatment below.
                salvarLatitudeInicial(latitudeRecebida);

                salvarLatitudeFinal(latitudeRecebida);

                String longitudeRecebida = dados[1];

                atributos.setLongitudeStr(longitudeRecebida);

                salvarLongitudeInicial(longitudeRecebida);

                salvarLongitudeFinal(longitudeRecebida);

                // A reply with fewer than four ";" splits into fewer than five fields, and
                // indexing here throws ArrayIndexOutOfBoundsException before any message is sent.
                String dadoTres = dados[2];

                String dadoQuatro = dados[3];

                String dadoCinco = dados[4];

                // Same text as the ";;;;" branch; updateUI tells the two apart only by whether a
                // latitude was set.
                msg.what = 1;

                msg.obj = getString(R.string.ModoAlertaChegadaCarregaActivity13);

                handler.sendMessage(msg);

            }
        }//fechamento do else
    }//fechamento do método onConsultaConcluidaLocalizarCelular

}//fechamento da classe
