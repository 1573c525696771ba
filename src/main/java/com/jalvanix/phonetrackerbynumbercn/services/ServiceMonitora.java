/*
 * A started Android service that is also its own location listener. Its working code plays one
 * bundled sound, derives a table designation from the first character of a string in private
 * shared preferences, and appends lines to two text files in the app's internal files directory.
 * Messages posted to the handler are routed by their what code to updateUI, which runs on the
 * thread that built the service. The two designation fields hold the result of defineTabelaEBanco
 * until it is called again.
 */
package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.jalvanix.phonetrackerbynumbercn.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;


/**
 * The service passes itself wherever a LocationListener is needed, so location callbacks arrive on
 * the methods below rather than on a separate object.
 */
public class ServiceMonitora extends Service implements LocationListener{


    static PendingIntent pendingIntentSincronizaGPS;
    static AlarmManager alarmManagerSincronizaGPS;

    static AlarmManager alarmManagerTransmite;
    static PendingIntent pendingIntentTransmite;


    private int contador;


    private String idremetente = null;
    private String iddestinatario = null;
    private String nomeremetente = null;




    private String designacaoDeTabela = null;
    private String designacaoDeBanco = null;

    private String hora = null;
    private String data = null;
    private static final String DATE_FORMAT_NOW_Hora = "HH:mm:ss";
    private static final String DATE_FORMAT_NOW_Data = "dd-MM-yyyy";

    private Thread threadAtualizaLoc;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread running this field
     * initializer. For a service created by the system, that is the main thread, so work posted
     * here from a background thread runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateUI(msg);//msg vindo da thread.Dados a serem atualizados na thread principal.
            //recebe mensagens do service
        }
    };
    private String  mensagem = "";


    @Override
    public void onCreate() {

    }


    @Override
    public IBinder onBind(Intent intent) {

            // Returning null means a bindService call gets no binder, so the service can only be
            // started, not bound.
            return null;
     }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The result comes from the Service default, which tells the system whether to recreate
        // the service if its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onDestroy() {


    }



    /**
     * The dispatch is on msg.what: codes 1, 2 and 3 each have a branch, and any other code falls
     * through with no effect.
     */
    private void updateUI(Message msg) {

        //msgs do handler são processadas aqui
        if (msg.what == 1) {


        if (iddestinatario == null) {

            }
        }

        else if (msg.what == 2) {

            // For codes 2 and 3 the sender must put a String (or null) in obj. Any other type
            // throws ClassCastException here on the handler's thread.
            String nome = (String) msg.obj;


        } else if (msg.what == 3) {

            String nome = (String) msg.obj;


        }
    }


    //tocar som

    public void tocaSom( )
    {
        // Every exception in this block is caught and dropped, so a missing resource or a null
        // player ends the call quietly with no sound.
        try {
            final SoundPool sp;
            // Allows up to five simultaneous streams on the music stream. The last argument is the
            // sample-rate quality value.
            sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            // Once loaded, plays at full volume on both channels with no loop and normal rate.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            });
            // load returns at once and decodes asynchronously, so playback starts only when the
            // load-complete listener above fires.
            sp.load(this, R.raw.sompadrao, 1);

            MediaPlayer mPlayer;
            // The same sound resource is also started through MediaPlayer, so both players may
            // sound together. Both are released when it ends.
            mPlayer = MediaPlayer.create(this, R.raw.sompadrao);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // sp is declared final so this callback can capture it. The pool is freed only
                    // when the MediaPlayer copy finishes.
                    sp.release();
                }
            });
            mPlayer.start();
        }catch (Exception e){

        }
    }


    public void criaNotificacaoBarraStatus(){

    }

    /**
     * The key is the lowercased first character of the stored plate. Each of a to z and 0 to 9
     * maps to a table of that same character, and the bank is "34" in every branch. For example,
     * "Abc1234" gives "A", then "a", so the table is "a". With no plate stored, the default
     * "Nenhuma" gives "n". An empty stored string makes substring(0,1) throw
     * StringIndexOutOfBoundsException.
     */
    public void defineTabelaEBanco() {

        //definindo o valor de sera usado para definir a tabela no servidor e o banco tambem

        String placa = acessaPlaca();
        String chaveEscolhida = placa.substring(0,1);
        chaveEscolhida = chaveEscolhida.toLowerCase();

        if ("a".equals(chaveEscolhida)) {

            designacaoDeTabela = "a";
            designacaoDeBanco = "34";

        }else if ("b".equals(chaveEscolhida)) {

            designacaoDeTabela = "b";
            designacaoDeBanco = "34";

        }else if ("c".equals(chaveEscolhida)) {

            designacaoDeTabela = "c";
            designacaoDeBanco = "34";

        }else if ("d".equals(chaveEscolhida)) {

            designacaoDeTabela = "d";
            designacaoDeBanco = "34";

        }else if ("e".equals(chaveEscolhida)) {

            designacaoDeTabela = "e";
            designacaoDeBanco = "34";

        }else if ("f".equals(chaveEscolhida)) {

            designacaoDeTabela = "f";
            designacaoDeBanco = "34";

        }else if ("g".equals(chaveEscolhida)) {

            designacaoDeTabela = "g";
            designacaoDeBanco = "34";

        }else if ("h".equals(chaveEscolhida)) {

            designacaoDeTabela = "h";
            designacaoDeBanco = "34";

        }else if ("i".equals(chaveEscolhida)) {

            designacaoDeTabela = "i";
            designacaoDeBanco = "34";

        }else if ("j".equals(chaveEscolhida)) {

            designacaoDeTabela = "j";
            designacaoDeBanco = "34";

        }else if ("k".equals(chaveEscolhida)) {

            designacaoDeTabela = "k";
            designacaoDeBanco = "34";

        }else if ("l".equals(chaveEscolhida)) {

            designacaoDeTabela = "l";
            designacaoDeBanco = "34";

        }else if ("m".equals(chaveEscolhida)) {

            designacaoDeTabela = "m";
            designacaoDeBanco = "34";

        }else if ("n".equals(chaveEscolhida)) {

            designacaoDeTabela = "n";
            designacaoDeBanco = "34";

        }else if ("o".equals(chaveEscolhida)) {

            designacaoDeTabela = "o";
            designacaoDeBanco = "34";

        }else if ("p".equals(chaveEscolhida)) {

            designacaoDeTabela = "p";
            designacaoDeBanco = "34";

        }else if ("q".equals(chaveEscolhida)) {

            designacaoDeTabela = "q";
            designacaoDeBanco = "34";

        }else if ("r".equals(chaveEscolhida)) {

            designacaoDeTabela = "r";
            designacaoDeBanco = "34";

        }else if ("s".equals(chaveEscolhida)) {

            designacaoDeTabela = "s";
            designacaoDeBanco = "34";

        }else if ("t".equals(chaveEscolhida)) {

            designacaoDeTabela = "t";
            designacaoDeBanco = "34";

        }else if ("u".equals(chaveEscolhida)) {

            designacaoDeTabela = "u";
            designacaoDeBanco = "34";

        }else if ("v".equals(chaveEscolhida)) {

            designacaoDeTabela = "v";
            designacaoDeBanco = "34";

        }else if ("w".equals(chaveEscolhida)) {

            designacaoDeTabela = "w";
            designacaoDeBanco = "34";

        }else if ("x".equals(chaveEscolhida)) {

            designacaoDeTabela = "x";
            designacaoDeBanco = "34";

        }else if ("y".equals(chaveEscolhida)) {

            designacaoDeTabela = "y";
            designacaoDeBanco = "34";

        }else if ("z".equals(chaveEscolhida)) {

            designacaoDeTabela = "z";
            designacaoDeBanco = "34";

        }else if ("1".equals(chaveEscolhida)) {

            designacaoDeTabela = "1";
            designacaoDeBanco = "34";

        }else if ("2".equals(chaveEscolhida)) {

            designacaoDeTabela = "2";
            designacaoDeBanco = "34";

        }else if ("3".equals(chaveEscolhida)) {

            designacaoDeTabela = "3";
            designacaoDeBanco = "34";

        }else if ("4".equals(chaveEscolhida)) {

            designacaoDeTabela = "4";
            designacaoDeBanco = "34";

        }else if ("5".equals(chaveEscolhida)) {

            designacaoDeTabela = "5";
            designacaoDeBanco = "34";

        }else if ("6".equals(chaveEscolhida)) {

            designacaoDeTabela = "6";
            designacaoDeBanco = "34";

        }else if ("7".equals(chaveEscolhida)) {

            designacaoDeTabela = "7";
            designacaoDeBanco = "34";

        }else if ("8".equals(chaveEscolhida)) {

            designacaoDeTabela = "8";
            designacaoDeBanco = "34";

        }else if ("9".equals(chaveEscolhida)) {

            designacaoDeTabela = "9";
            designacaoDeBanco = "34";

        }else if ("0".equals(chaveEscolhida)) {

            designacaoDeTabela = "0";
            designacaoDeBanco = "34";

        }else{

            //use this for the outers
            designacaoDeTabela = "outros";
            // A plate starting with a symbol, a space or an accented letter such as "é" matches no
            // branch above and lands here.
            designacaoDeBanco = "34";
        }
    }

    //função que recupera o valor da placa
    public String acessaPlaca(){
        // MODE_PRIVATE limits the preferences file to this app. The default "Nenhuma" is returned
        // only when the "PLACA" key has never been written.
        SharedPreferences settings = getSharedPreferences("preferencias_1", MODE_PRIVATE);
        return settings.getString("PLACA", "Nenhuma");
    }

    //acrescenta o nome ao arquivo de cutucadas
    public void salvarNome(String nome) {

        // Declared outside the try so the finally block can close it even when the write fails.
        FileWriter writer = null;
        try{
            // The path is built from the app's private files directory, so no storage permission
            // is involved.
            File file = new File(getFilesDir().getPath() + "/arquivo_cutucadas.txt");
            // Passing true opens the file in append mode: earlier lines are kept and the file is
            // created if absent. Text is encoded in the platform default charset.
            writer = new FileWriter(file, true);

            // Each name becomes one line. A name that itself contains "\n" spans several lines,
            // and a null name is written as the text "null".
            writer.append(nome + "\n");
            writer.flush();

        } catch (IOException e) {
            // The IOException is logged and not rethrown, so the caller cannot tell whether the
            // line was saved.
            Log.e("Erros",
                    "Erro ao salvar usando Internal Storage", e);

        } finally{
            // The null check covers a FileWriter constructor that threw before assignment. Errors
            // from close are ignored.
            try {if (writer != null)
                writer.close();
            } catch (Exception ex) {}
        }
    }

    /**
     * Works like salvarNome but appends to a separate file. The parameter shadows the mensagem
     * field, which this method leaves unchanged.
     */
    public void salvarMensagem(String mensagem) {

        FileWriter writer = null;
        try{
            File file = new File(getFilesDir().getPath() + "/arquivo_cutucadas_msg.txt");
            // Append mode again keeps every earlier message, so the file only grows across calls.
            writer = new FileWriter(file, true);

            writer.append(mensagem + "\n");
            writer.flush();

        } catch (IOException e) {
            Log.e("Erros",
                    "Erro ao salvar usando Internal Storage", e);

        } finally{
            try {if (writer != null)
                writer.close();
            } catch (Exception ex) {}
        }
    }




}
