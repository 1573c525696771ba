/*
 * Watches a list of up to 20 monitored users and raises an arrival alert when any of them reports
 * a position within half a kilometre of that user's stored arrival point. On creation the service
 * loads four parallel line-per-user files: names, keys, arrival latitudes and arrival longitudes.
 * A background thread then queries a server once per key, parses the first coordinate in the JSON
 * reply and measures the great-circle distance to that user's arrival point. An arrival posts a
 * status-bar notification for that user, appends the user's index to a file, starts one repeating
 * sound-and-toast alert on the main thread and cancels the broadcast alarm with request code 111.
 * The alert repeats until the service is destroyed, which cancels the timer.
 */
package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetectaChegada extends Service {
    /**
     * Created while the service object is built on the main thread, so runnables posted here run
     * on the main thread even when the arrival check runs on a background thread.
     */
    final private Handler handler = new Handler();
    /**
     * Stays null until the first arrival, and being non-null is what stops later arrivals from
     * scheduling a second repeating alert.
     */
    private TimerTask taskAlertaChegada;
    private Timer timerAlertaChegada = new Timer();
    private String latitudeRecebidaStr = "0", longitudeRecebidaStr = "0";
    /**
     * Arrival radius in kilometres; km holds the last distance measured by comparaDados.
     */
    double distanciaLimiteDb = 0.5, km;
    private String latitudeChegadaStr = "0", longitudeChegadaStr = "0";
    /**
     * Base notification id: the user at index x gets id idNotificacao+x, so each user has their
     * own notification, which a later arrival of the same user replaces.
     */
    private int idNotificacao = 1;
    private String placaStr,designacaoDeBanco,designacaoDeTabela;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private Thread threadAtualiza;
    /**
     * Parallel arrays: index x refers to the same user in all four, matching line x of each
     * storage file, and carregaDadosUsuariosMonitorados replaces these initial arrays.
     */
    private String[] nome = new String[20];
    private String[] chave = new String[20];
    private String[] latitudeChegada = new String[20];
    private String[] longitudeChegada = new String[20];

    /**
     * Static, so the alarm values written by cancelaPendingIntentDeOrigem are shared by every
     * instance of the service.
     */
    static AlarmManager alarmManagerDetChegada;
    static PendingIntent pendingIntentDetChegada;

    @Override
    public void onCreate() {
        // The data must be loaded before exibeToast starts the thread, because that thread reads
        // the arrays at once.
        placaStr = acessaPlacaRastreada();
        carregaDadosUsuariosMonitorados();
        exibeToast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A new partial wake lock object is made on each start command, and it is only acquired,
        // with a timeout, by exibeToastExisteChegada.
        wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        timerAlertaChegada.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Walks the keys in order and stops at index 20 or at the first key equal to "Vazio", so keys
     * after that entry are not checked. For each key the table must be set before the query,
     * because consultaServidor reads designacaoDeTabela.
     */
    public void recebeDadosServidor() throws Exception{
        int x=0;
        String resultado,resultadoInterpretado;
        while(x<20&&(!chave[x].equals("Vazio"))){
            // a user whose lookup fails is skipped, and the others are still checked
            try {
                defineTabelaEBanco(chave[x]);
                resultado = consultaServidor(chave[x]);
                resultadoInterpretado = interpretaResultado(resultado);
                // Replies whose five fields are all empty join to ";;;;" and are skipped along
                // with "erro", so no comparison is made for them.
                if(!resultadoInterpretado.equals("erro")&&!resultadoInterpretado.equals(";;;;")){
                    String[] dados = resultadoInterpretado.split(";");
                    latitudeRecebidaStr = dados[0];
                    longitudeRecebidaStr = dados[1];
                    comparaDados(x,latitudeRecebidaStr,longitudeRecebidaStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            x++;
        }
    }

    /**
     * Takes only the first object of the "Coordenadas" array and joins five fields with ";". For
     * latitude -23.5, longitude -46.6 and empty date, hour and extra fields, the result is
     * "-23.5;-46.6;;;". A missing field or a non-JSON reply throws JSONException, which
     * recebeDadosServidor catches for that user.
     */
    private String interpretaResultado(String resultado) throws JSONException {
        JSONObject coordenada = new JSONObject(resultado).getJSONArray("Coordenadas").getJSONObject(0);
        String latitude = coordenada.getString("latitude");
        String longitude = coordenada.getString("longitude");
        String data = coordenada.getString("data");
        String hora = coordenada.getString("hora");
        String adicional01 = coordenada.getString("adicional01");
        return latitude+";"+longitude+";"+data+";"+hora+";"+adicional01;
    }

    /**
     * Sends a GET with the table designation and the URL-encoded key, waiting at most 15 s to
     * connect and 10 s per read. It returns what ClasseBase.leAteOFim reads from the body. The
     * stream is closed in finally on success and on failure, and an HTTP error status makes
     * getInputStream throw IOException.
     */
    private String consultaServidor(String chaveConsultada) throws IOException {
        InputStream is = null;
        try {
            String URL_STRING = "http://www.tracker-server.example/localizadordecelularchina/conexaobanco34/json/jsonresultado.php?designacaoDeTabela="+designacaoDeTabela+"&chave="+URLEncoder.encode(chaveConsultada, "UTF-8");
            URL url = new URL(URL_STRING);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            conn.getResponseCode();
            is = conn.getInputStream();
            Reader reader = new InputStreamReader(is);
            char[] buffer = new char[2048];
            return ClasseBase.leAteOFim(reader, buffer);
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Runs the whole server check once on a new thread, since Android does not allow network
     * access on the main thread. The start toast is shown from the calling thread without waiting
     * for the check.
     */
    public void exibeToast(){
        threadAtualiza = new Thread(new Runnable() {
            public void run() {
                try {
                    recebeDadosServidor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadAtualiza.start();

        Toast.makeText(this,getString(R.string.ServiceDetectaChegada00), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the stored and received coordinates of user x. A non-numeric value such as "Vazio"
     * throws NumberFormatException, which recebeDadosServidor catches.
     */
    public void comparaDados(int x,String latitudeRecebida,String longitudeRecebida) {
        double latitudeChegadaDb = Double.parseDouble(latitudeChegada[x]);
        double longitudeChegadaDb = Double.parseDouble(longitudeChegada[x]);
        double latitudeRecebidaDb = Double.parseDouble(latitudeRecebida);
        double longitudeRecebidaDb = Double.parseDouble(longitudeRecebida);

        km = getDistanceFromLatLonInKm(latitudeChegadaDb,longitudeChegadaDb,latitudeRecebidaDb,longitudeRecebidaDb);

        // Accepts any distance from 0 up to and including the 0.5 km limit. Example: a position
        // 0.004 degrees of latitude north of the arrival point is about 0.445 km away and triggers
        // the alert, while 0.01 degrees is about 1.11 km and does not.
        if((km>=0&&km<distanciaLimiteDb)||km==distanciaLimiteDb){
            try{
                // Notification and file errors are swallowed so that the alert timer and the alarm
                // cancellation below still run.
                salvarNumeroReferencia(String.valueOf(x));
                criaNotificacaoBarraStatus(x,getApplicationContext(),idNotificacao+x);// one notification per user
            }catch(Exception e){}
            if(taskAlertaChegada==null){// one repeating alert for all users that arrive
                ativaTimerAlerta();
            }
            // Runs on every arrival, not only the first; cancelling an alarm that is already
            // cancelled has no effect.
            cancelaPendingIntentDeOrigem();
        }
    }
    /**
     * Haversine formula on a sphere of radius 6371 km, taking inputs in degrees; the result is
     * never negative. Example: lat1=0, lon1=0, lat2=0.01, lon2=0 gives dLat of about 0.0001745
     * rad, c of about 0.0001745 and 6371*c of about 1.11 km.
     */
    public double getDistanceFromLatLonInKm(double lat1,double lon1,double lat2,double lon2) {
        double R = 6371; // Radius of the earth in km
        double dLat = deg2rad(lat2-lat1);  // deg2rad below
        double dLon = deg2rad(lon2-lon1);
        double a =
                Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                                Math.sin(dLon/2) * Math.sin(dLon/2)
                ;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        return R * c; // Distance in km
    }
    public double deg2rad(double deg) {
        return deg * (Math.PI/180);
    }

    /**
     * The user's name comes first in the text, followed by a localized suffix. Tapping the
     * notification opens DesligaAlertaChegadaActivity and brings an existing instance to the top
     * instead of stacking a new one. Auto-cancel removes the notification on tap.
     */
    public void criaNotificacaoBarraStatus(int usuario, Context context,int id){
        String message = nome[usuario]+getString(R.string.ServiceDetectaChegada01);
        Intent notificationIntent = new Intent(this, DesligaAlertaChegadaActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        try{
            NotificationCompat.Builder b = new NotificationCompat.Builder(context);
            b.setSmallIcon(R.drawable.ic_launcher);
            b.setContentTitle(getString(R.string.app_name));
            b.setContentText(message);
            b.setAutoCancel(true);
            b.setContentIntent(pendingIntent);
            NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
            mNotificationManager.notify(id,b.build());
        }catch (Exception e){}
    }

    /**
     * The task only posts to the main-thread handler, because the Timer thread cannot show toasts
     * or start the players itself.
     */
    private void ativaTimerAlerta(){
        taskAlertaChegada = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        exibeToastExisteChegada();
                    }
                });
            }
        };
        timerAlertaChegada.schedule(taskAlertaChegada, 5000, 8000); // first run after 5000 ms, then every 8000 ms
    }

    public void exibeToastExisteChegada(){
        // Keeps the CPU awake for at most 10 s per tick; the timed acquire releases itself, so no
        // matching release call is needed.
        wakeLock.acquire(10000);
        emiteAlertaChegada();
        Toast.makeText(this,getString(R.string.ServiceDetectaChegada02), Toast.LENGTH_LONG).show();
    }

    /**
     * Each tick builds a new SoundPool and a new MediaPlayer for the same sample, so two copies of
     * the sample play together.
     */
    public void emiteAlertaChegada(){
        final SoundPool sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // the sample plays once it is loaded
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
        sp.load(this, R.raw.sompadrao, 1);

        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.sompadrao);
        // both players sound the same sample: both are released when it ends
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                sp.release();
            }
        });
        mPlayer.start();
    }

    /**
     * Rebuilds a broadcast PendingIntent for AlarmReceiverVerificaChegada with request code 111.
     * AlarmManager.cancel matches alarms by an equal intent, so any alarm scheduled with it stops
     * firing.
     */
    public void cancelaPendingIntentDeOrigem(){
        Intent intentDetectaChegada = new Intent(this, AlarmReceiverVerificaChegada.class);
        pendingIntentDetChegada = PendingIntent.getBroadcast(this, 111, intentDetectaChegada, 0);
        alarmManagerDetChegada = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManagerDetChegada.cancel(pendingIntentDetChegada);
    }

    /**
     * Uses the key's first character, lowercased, as the table name when it is a letter a to z or
     * a digit, and "outros" otherwise; the bank is "34" in every case. Example: key "K91x" selects
     * table "k". An empty key throws StringIndexOutOfBoundsException before any query is made.
     */
    public void defineTabelaEBanco(String usuario){
        String chaveEscolhida = usuario.substring(0,1);
        chaveEscolhida = chaveEscolhida.toLowerCase();

        if("a".equals(chaveEscolhida)){designacaoDeTabela="a";designacaoDeBanco="34";}
        else if("b".equals(chaveEscolhida)){designacaoDeTabela="b";designacaoDeBanco="34";}
        else if("c".equals(chaveEscolhida)){designacaoDeTabela="c";designacaoDeBanco="34";}
        else if("d".equals(chaveEscolhida)){designacaoDeTabela="d";designacaoDeBanco="34";}
        else if("e".equals(chaveEscolhida)){designacaoDeTabela="e";designacaoDeBanco="34";}
        else if("f".equals(chaveEscolhida)){designacaoDeTabela="f";designacaoDeBanco="34";}
        else if("g".equals(chaveEscolhida)){designacaoDeTabela="g";designacaoDeBanco="34";}
        else if("h".equals(chaveEscolhida)){designacaoDeTabela="h";designacaoDeBanco="34";}
        else if("i".equals(chaveEscolhida)){designacaoDeTabela="i";designacaoDeBanco="34";}
        else if("j".equals(chaveEscolhida)){designacaoDeTabela="j";designacaoDeBanco="34";}
        else if("k".equals(chaveEscolhida)){designacaoDeTabela="k";designacaoDeBanco="34";}
        else if("l".equals(chaveEscolhida)){designacaoDeTabela="l";designacaoDeBanco="34";}
        else if("m".equals(chaveEscolhida)){designacaoDeTabela="m";designacaoDeBanco="34";}
        else if("n".equals(chaveEscolhida)){designacaoDeTabela="n";designacaoDeBanco="34";}
        else if("o".equals(chaveEscolhida)){designacaoDeTabela="o";designacaoDeBanco="34";}
        else if("p".equals(chaveEscolhida)){designacaoDeTabela="p";designacaoDeBanco="34";}
        else if("q".equals(chaveEscolhida)){designacaoDeTabela="q";designacaoDeBanco="34";}
        else if("r".equals(chaveEscolhida)){designacaoDeTabela="r";designacaoDeBanco="34";}
        else if("s".equals(chaveEscolhida)){designacaoDeTabela="s";designacaoDeBanco="34";}
        else if("t".equals(chaveEscolhida)){designacaoDeTabela="t";designacaoDeBanco="34";}
        else if("u".equals(chaveEscolhida)){designacaoDeTabela="u";designacaoDeBanco="34";}
        else if("v".equals(chaveEscolhida)){designacaoDeTabela="v";designacaoDeBanco="34";}
        else if("w".equals(chaveEscolhida)){designacaoDeTabela="w";designacaoDeBanco="34";}
        else if("x".equals(chaveEscolhida)){designacaoDeTabela="x";designacaoDeBanco="34";}
        else if("y".equals(chaveEscolhida)){designacaoDeTabela="y";designacaoDeBanco="34";}
        else if("z".equals(chaveEscolhida)){designacaoDeTabela="z";designacaoDeBanco="34";}
        else if("1".equals(chaveEscolhida)){designacaoDeTabela="1";designacaoDeBanco="34";}
        else if("2".equals(chaveEscolhida)){designacaoDeTabela="2";designacaoDeBanco="34";}
        else if("3".equals(chaveEscolhida)){designacaoDeTabela="3";designacaoDeBanco="34";}
        else if("4".equals(chaveEscolhida)){designacaoDeTabela="4";designacaoDeBanco="34";}
        else if("5".equals(chaveEscolhida)){designacaoDeTabela="5";designacaoDeBanco="34";}
        else if("6".equals(chaveEscolhida)){designacaoDeTabela="6";designacaoDeBanco="34";}
        else if("7".equals(chaveEscolhida)){designacaoDeTabela="7";designacaoDeBanco="34";}
        else if("8".equals(chaveEscolhida)){designacaoDeTabela="8";designacaoDeBanco="34";}
        else if("9".equals(chaveEscolhida)){designacaoDeTabela="9";designacaoDeBanco="34";}
        else if("0".equals(chaveEscolhida)){designacaoDeTabela="0";designacaoDeBanco="34";}
        else{designacaoDeTabela="outros";designacaoDeBanco="34";}
    }

    public String acessaLatitudeModoAlertaChegada(){
        // Returns the stored single arrival latitude as text, or "0.0" if none was saved; the
        // per-user arrays come from files instead.
        SharedPreferences PrefGrupo45 = getSharedPreferences("preferencias_45", MODE_PRIVATE);
        return PrefGrupo45.getString("latitudechegada","0.0");
    }
    public String acessaLongitudeModoAlertaChegada(){
        SharedPreferences PrefGrupo46 = getSharedPreferences("preferencias_46", MODE_PRIVATE);
        return PrefGrupo46.getString("longitudechegada","0.0");
    }
    /**
     * Returns the saved tracked plate text, or an empty string if none was saved.
     */
    public String acessaPlacaRastreada(){
        SharedPreferences PrefGrupo10 = getSharedPreferences("preferencias_10", MODE_PRIVATE);
        return PrefGrupo10.getString("PLACARASTREIO","");
    }
    // Loads names, keys and arrival coordinates of the monitored users from internal storage
    public void carregaDadosUsuariosMonitorados(){
        nome = acessaNomesModoAlertaChegada();
        chave = acessaChavesModoAlertaChegada();
        latitudeChegada = acessaLatitudesModoAlertaChegada();
        longitudeChegada = acessaLongitudesModoAlertaChegada();
    }
    /**
     * Starts from 20 "Vazio" entries and overwrites one per line read, so a short file leaves the
     * rest as "Vazio" and lines after the 20th are ignored. If the file is missing, the error is
     * logged, the close in finally fails silently on the null reader, and all 20 defaults are
     * returned. The three readers below follow the same rules for their own files.
     */
    public String[] acessaNomesModoAlertaChegada(){
        String[] nomesResgatados = {"Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio"};
        String conteudo;
        int x=0;
        BufferedReader leitor=null;
        try{
            leitor = new BufferedReader(new FileReader(this.getFilesDir().getPath()+"/arquivo_nomes_modo_AlertaChegada.txt"));
            while ((conteudo = leitor.readLine()) != null && x<20) {
                nomesResgatados[x] = conteudo;
                x++;
            }
        } catch (Exception e) {
            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
        } finally {
            try {
                leitor.close();}catch (Exception e2) {}
        }
        return nomesResgatados;
    }
    public String[] acessaChavesModoAlertaChegada(){
        String[] chavesResgatadas = {"Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio"};
        String conteudo;
        int x=0;
        BufferedReader leitor=null;
        try{
            leitor = new BufferedReader(new FileReader(this.getFilesDir().getPath()+"/arquivo_chaves_modo_AlertaChegada.txt"));
            while ((conteudo = leitor.readLine()) != null && x<20) {
                chavesResgatadas[x] = conteudo;
                x++;
            }
        } catch (Exception e) {
            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
        } finally {
            try {
                leitor.close();}catch (Exception e2) {}
        }
        return chavesResgatadas;
    }
    public String[] acessaLatitudesModoAlertaChegada(){
        String[] latitudesResgatadas = {"Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio"};
        String conteudo;
        int x=0;
        BufferedReader leitor=null;
        try{
            leitor = new BufferedReader(new FileReader(this.getFilesDir().getPath()+"/arquivo_latitudes_modo_AlertaChegada.txt"));
            while ((conteudo = leitor.readLine()) != null && x<20) {
                latitudesResgatadas[x] = conteudo;
                x++;
            }
        } catch (Exception e) {
            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
        } finally {
            try {
                leitor.close();}catch (Exception e2) {}
        }
        return latitudesResgatadas;
    }
    public String[] acessaLongitudesModoAlertaChegada(){
        String[] longitudesResgatadas = {"Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio","Vazio"};
        String conteudo;
        int x=0;
        BufferedReader leitor=null;
        try{
            leitor = new BufferedReader(new FileReader(this.getFilesDir().getPath()+"/arquivo_longitudes_modo_AlertaChegada.txt"));
            while ((conteudo = leitor.readLine()) != null && x<20) {
                longitudesResgatadas[x] = conteudo;
                x++;
            }
        } catch (Exception e) {
            Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
        } finally {
            try {
                leitor.close();}catch (Exception e2) {}
        }
        return longitudesResgatadas;
    }
    public void salvarChave(String chave){

    }
    /**
     * Appends the index as one line and never truncates the file, so it gains a line for every
     * arrival detected across runs of the service.
     */
    public void salvarNumeroReferencia(String numeroReferencia){
        FileWriter escritor = null;
        try {
            File arquivo = new File(this.getFilesDir().getPath() + "/arquivo_numeroreferencia_modo_AlertaChegada.txt");
            escritor = new FileWriter(arquivo, true);
            escritor.append(numeroReferencia+"\n");
            escritor.flush();
        } catch (IOException e) {
            Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
        } finally {
            try {
                escritor.close();}catch (Exception e2) {}
        }
    }
}
