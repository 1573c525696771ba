/*
 * Fetches coordinates for the tracked plate from an HTTP endpoint that returns JSON and stores the
 * first element's latitude and longitude in private preferences. onCreate picks the table suffix
 * and database designation from the plate's first character and loads the plate; exibeToast then
 * starts a worker thread that runs recebeDadosServidor. consultaServidor downloads the text,
 * interpretaResultado flattens the first element of the Coordenadas array into a semicolon-joined
 * string, and the first two fields are saved. The fields must be set before the thread starts
 * because the worker reads them.
 */
package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import com.jalvanix.phonetrackerbynumbercn.ClasseBase;
import com.jalvanix.phonetrackerbynumbercn.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLatitudeInicial extends Service{

	/**
	 * latitudeStr and longitudeStr hold the last parsed values in memory only; the preferences are
	 * what persist them.
	 */
	private String placaStr, latitudeStr, longitudeStr;
	private String designacaoDeTabela, designacaoDeBanco;
	private Thread threadAtualiza;
	
	@Override
	public void onCreate() {
		
		// Runs first so the designations exist before consultaServidor builds its request from
		// them.
		defineTabelaEBanco();
		placaStr = acessaPlacaRastreada();
		// Must follow the two lines above, because the thread it starts reads placaStr and both
		// designations.
		exibeToast();
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Nothing is taken from the intent; all input comes from preferences, and this returns the
		// base class's default restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
			
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	/**
	 * Runs on the worker thread; any network, JSON or indexing exception propagates to the
	 * thread's catch in exibeToast, and nothing is saved in that case.
	 */
	public void recebeDadosServidor() throws Exception{
 
			String resultado = consultaServidor(placaStr);

			
			String resultadoInterpretado = interpretaResultado(resultado);
			
			
			
			// ";;;;" is what interpretaResultado yields when all five fields are empty strings; in
			// that case, or for the literal "erro", nothing is saved and earlier stored values
			// stay.
			if(resultadoInterpretado.equals("erro")||resultadoInterpretado.equals(";;;;")){
				return;
			}
			
			// Fields arrive as latitude, longitude, data, hora, adicional01. "-23.5;-46.6;d;h;x"
			// gives dados[0] "-23.5" and dados[1] "-46.6". String.split drops trailing empty
			// fields, so "-23.5;-46.6;;;" still keeps both coordinates.
			String[] dados = resultadoInterpretado.split(";");
			
			latitudeStr = dados[0];
			
			// Latitude is committed before dados[1] is read, so an exception at that index leaves
			// a new latitude stored beside an older longitude.
			salvarLatitudeInicial(latitudeStr);
			
			longitudeStr = dados[1];
			
			salvarLongitudeInicial(longitudeStr);
			
		
		
	}
	
	
	///Rotina específica do JSON////////////////////////////////////
	
	private String interpretaResultado(String resultado) throws JSONException{
		
		// Parses the whole text as one JSON object. org.json throws JSONException if the text is
		// not an object, if "Coordenadas" is missing or not an array, if the array is empty, or if
		// any of the five keys is absent. Only index 0 is read; later elements are ignored.
		JSONObject jsonResposta = new JSONObject(resultado);
		
		// Array "Coordenadas"
		JSONArray coordenadas = jsonResposta.getJSONArray("Coordenadas");
		
		JSONObject coordenada = coordenadas.getJSONObject(0);
		
		
			
		String latitude = coordenada.getString("latitude");
		String longitude = coordenada.getString("longitude");
		String data = coordenada.getString("data");
		String hora = coordenada.getString("hora");
		String adicional01 = coordenada.getString("adicional01");


		// Joined with ";" so the caller can split by position; a value containing ";" itself would
		// shift every later field.
		return latitude+";"+longitude+";"+data+";"+hora+";"+adicional01;
	    
		
		
	}
	
	//para consultar o servidor e obter o JSON
	private String consultaServidor(String chaveConsultada) throws IOException{
		
		// Declared outside the try so the finally block can close it.
		InputStream is = null;
		
		try{
		    
			//o código 34 será a designacao do banco 
			final String  URL_STRING="http://www.tracker-app.example/localizadordecelularchina/conexaobanco"+designacaoDeBanco+"/json/jsonresultado.php?designacaoDeTabela="+designacaoDeTabela+"&chave="+URLEncoder.encode(chaveConsultada, "UTF-8");
		    // Only the key is URL-encoded as UTF-8, so a plate "AB 12" is sent as "AB+12". The
		    // designations are inserted as they are; defineTabelaEBanco limits them to "34" and a
		    // single letter, a digit or "outros".
		    final URL url = new URL(URL_STRING);
		    final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    // Read timeout 10 seconds and connect timeout 15 seconds; either one expiring surfaces
		    // as an IOException on the worker thread.
		    conn.setReadTimeout(10000);
		    conn.setConnectTimeout(15000);
		    conn.setRequestMethod("GET");
		    conn.setDoInput(true);
		    conn.connect();
		    // The status code is fetched and discarded; for error statuses the getInputStream call
		    // below throws an IOException instead of returning data.
		    conn.getResponseCode();
		    is = conn.getInputStream();
		    // Without an explicit charset, InputStreamReader decodes with the platform default.
		    final Reader reader = new InputStreamReader(is);
		    final char[] buffer = new char[2048];
		    // Hands the reader and a 2048-char buffer to ClasseBase.leAteOFim; the string it
		    // returns is what interpretaResultado parses.
		    return ClasseBase.leAteOFim(reader, buffer);
		}finally{
		    // Closes the stream whether reading succeeds or throws.
		    if(is != null) is.close();
		}
		
		 
	}
	
	/**
	 * Starts recebeDadosServidor on a new thread so the network call stays off the main thread,
	 * then shows a fixed string resource as a toast immediately, before any result arrives.
	 */
	public void exibeToast() {
		
		// Launch Time Consuming Job (usando Thread também)
		threadAtualiza = new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						recebeDadosServidor();
					} catch (Exception e) {
						// Failures are only printed; stored coordinates keep whatever values they
						// had before.
						e.printStackTrace();
					}
			}
		});
		threadAtualiza.start();
    	
		
		
		Toast.makeText(ServiceLatitudeInicial.this, getString(R.string.ServiceLatitudeInicial00), Toast.LENGTH_LONG).show();
}

	/**
	 * Maps the lowercased first character of the tracked plate to a table suffix: a to z and 0 to
	 * 9 map to themselves, anything else to "outros". Every branch sets the database designation
	 * to "34". Example: plate "Qrs9" gives "q"; a plate starting with a space gives "outros".
	 */
	public void defineTabelaEBanco(){
		
		String placaRastreada = acessaPlacaRastreada();
		//placa vazia cai no caso "outros"
		String chaveEscolhida = placaRastreada.isEmpty() ? "" : placaRastreada.substring(0, 1);
	    // Lowercasing lets "A" and "a" select the same table.
	    chaveEscolhida = chaveEscolhida.toLowerCase();   

		if ("a".equals(chaveEscolhida)){
	    	designacaoDeTabela = "a";
	    	designacaoDeBanco = "34";
	    }
		else if ("b".equals(chaveEscolhida)){
	    	designacaoDeTabela = "b";
	    	designacaoDeBanco = "34";
	    }
		else if ("c".equals(chaveEscolhida)){
	    	designacaoDeTabela = "c";
	    	designacaoDeBanco = "34";
	    }
		else if ("d".equals(chaveEscolhida)){
	    	designacaoDeTabela = "d";
	    	designacaoDeBanco = "34";
	    }
		else if ("e".equals(chaveEscolhida)){
	    	designacaoDeTabela = "e";
	    	designacaoDeBanco = "34";
	    }
		else if ("f".equals(chaveEscolhida)){
	    	designacaoDeTabela = "f";
	    	designacaoDeBanco = "34";
	    }
		else if ("g".equals(chaveEscolhida)){
	    	designacaoDeTabela = "g";
	    	designacaoDeBanco = "34";
	    }
		else if ("h".equals(chaveEscolhida)){
	    	designacaoDeTabela = "h";
	    	designacaoDeBanco = "34";
	    }
		else if ("i".equals(chaveEscolhida)){
	    	designacaoDeTabela = "i";
	    	designacaoDeBanco = "34";
	    }
		else if ("j".equals(chaveEscolhida)){
	    	designacaoDeTabela = "j";
	    	designacaoDeBanco = "34";
	    }
		else if ("k".equals(chaveEscolhida)){
	    	designacaoDeTabela = "k";
	    	designacaoDeBanco = "34";
	    }
		else if ("l".equals(chaveEscolhida)){
	    	designacaoDeTabela = "l";
	    	designacaoDeBanco = "34";
	    }
		else if ("m".equals(chaveEscolhida)){
	    	designacaoDeTabela = "m";
	    	designacaoDeBanco = "34";
	    }
		else if ("n".equals(chaveEscolhida)){
	    	designacaoDeTabela = "n";
	    	designacaoDeBanco = "34";
	    }
		else if ("o".equals(chaveEscolhida)){
	    	designacaoDeTabela = "o";
	    	designacaoDeBanco = "34";
	    }
		else if ("p".equals(chaveEscolhida)){
	    	designacaoDeTabela = "p";
	    	designacaoDeBanco = "34";
	    }
		else if ("q".equals(chaveEscolhida)){
	    	designacaoDeTabela = "q";
	    	designacaoDeBanco = "34";
	    }
		else if ("r".equals(chaveEscolhida)){
	    	designacaoDeTabela = "r";
	    	designacaoDeBanco = "34";
	    }
		else if ("s".equals(chaveEscolhida)){
	    	designacaoDeTabela = "s";
	    	designacaoDeBanco = "34";
	    }
		else if ("t".equals(chaveEscolhida)){
	    	designacaoDeTabela = "t";
	    	designacaoDeBanco = "34";
	    }
		else if ("u".equals(chaveEscolhida)){
	    	designacaoDeTabela = "u";
	    	designacaoDeBanco = "34";
	    }
		else if ("v".equals(chaveEscolhida)){
	    	designacaoDeTabela = "v";
	    	designacaoDeBanco = "34";
	    }
		else if ("w".equals(chaveEscolhida)){
	    	designacaoDeTabela = "w";
	    	designacaoDeBanco = "34";
	    }
		else if ("x".equals(chaveEscolhida)){
	    	designacaoDeTabela = "x";
	    	designacaoDeBanco = "34";
	    }
		else if ("y".equals(chaveEscolhida)){
	    	designacaoDeTabela = "y";
	    	designacaoDeBanco = "34";
	    }
		else if ("z".equals(chaveEscolhida)){
	    	designacaoDeTabela = "z";
	    	designacaoDeBanco = "34";
	    }
		else if ("1".equals(chaveEscolhida)){
	    	designacaoDeTabela = "1";
	    	designacaoDeBanco = "34";
	    }
		else if ("2".equals(chaveEscolhida)){
	    	designacaoDeTabela = "2";
	    	designacaoDeBanco = "34";
	    }
		else if ("3".equals(chaveEscolhida)){
	    	designacaoDeTabela = "3";
	    	designacaoDeBanco = "34";
	    }
		else if ("4".equals(chaveEscolhida)){
	    	designacaoDeTabela = "4";
	    	designacaoDeBanco = "34";
	    }
		else if ("5".equals(chaveEscolhida)){
	    	designacaoDeTabela = "5";
	    	designacaoDeBanco = "34";
	    }
		else if ("6".equals(chaveEscolhida)){
	    	designacaoDeTabela = "6";
	    	designacaoDeBanco = "34";
	    }
		else if ("7".equals(chaveEscolhida)){
	    	designacaoDeTabela = "7";
	    	designacaoDeBanco = "34";
	    }
		else if ("8".equals(chaveEscolhida)){
	    	designacaoDeTabela = "8";
	    	designacaoDeBanco = "34";
	    }
		else if ("9".equals(chaveEscolhida)){
	    	designacaoDeTabela = "9";
	    	designacaoDeBanco = "34";
	    }
		else if ("0".equals(chaveEscolhida)){
	    	designacaoDeTabela = "0";
	    	designacaoDeBanco = "34";
	    }
		else{
		    	designacaoDeTabela = "outros";
		    	designacaoDeBanco = "34";
		    
		    }
	}
	
	  //salvar dados
	  	public void salvarLatitudeInicial(String texto){
			// Each setter opens a separate preferences file for its single key and uses commit,
			// which writes synchronously; here it runs on the worker thread.
			SharedPreferences prefs = getSharedPreferences("preferencias_14",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			// The key is spelled "LatituteInicial" here and in acessaLatitudeInicial; both must
			// change together or reads fall back to "0".
			ed.putString("LatituteInicial", texto);
			ed.commit();
	  	}
	  	public void salvarLongitudeInicial(String texto){
			SharedPreferences prefs = getSharedPreferences("preferencias_15",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			ed.putString("LongitudeInicial", texto);
			ed.commit();
	  	}
	  	public void salvarLatitudeFinal(String texto){
			SharedPreferences prefs = getSharedPreferences("preferencias_16",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			ed.putString("LatituteFinal", texto);
			ed.commit();
	  	}
	  	public void salvarLongitudeFinal(String texto){
			SharedPreferences prefs = getSharedPreferences("preferencias_17",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			ed.putString("LongitudeFinal", texto);
			ed.commit();
	  	}
	  	public void salvarHoraInicial(String texto){
			// Same file and key as in the hora service, so either service can overwrite the
			// other's stored value.
			SharedPreferences prefs = getSharedPreferences("preferencias_18",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			ed.putString("horaInicial", texto);
			ed.commit();
	  	}
	  	public void salvarHoraFinal(String texto){
			SharedPreferences prefs = getSharedPreferences("preferencias_19",	Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
		
			// The key is lowercase "horafinal", matching acessaHoraFinal exactly.
			ed.putString("horafinal", texto);
			ed.commit();
			
			
	  	}
	  		
	  	//ACESSAR DADOS
		public String acessaLatitudeInicial(){
			
		    // Each getter reads the same file and key as its setter and returns "0" when nothing
		    // was stored.
		    SharedPreferences prefs = getSharedPreferences("preferencias_14",MODE_PRIVATE);
		    return prefs.getString("LatituteInicial", "0");
		    
		}
		public String acessaLongitudeInicial(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_15",MODE_PRIVATE);
		    return prefs.getString("LongitudeInicial", "0");
		    
		}
		public String acessaLatitudeFinal(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_16",MODE_PRIVATE);
		    return prefs.getString("LatituteFinal", "0");
		    
		}
		public String acessaLongitudeFinal(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_17",MODE_PRIVATE);
		    return prefs.getString("LongitudeFinal", "0");
		    
		}
		public String acessaHoraInicial(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_18",MODE_PRIVATE);
		    return prefs.getString("horaInicial", "0");
		    
		}
		public String acessaHoraFinal(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_19",MODE_PRIVATE);
		    return prefs.getString("horafinal", "0");
		    
		}
		public String acessaPlacaRastreada(){
			
		    SharedPreferences prefs = getSharedPreferences("preferencias_10",MODE_PRIVATE);
		    // An absent plate yields an empty string, which the request sends as an empty chave
		    // and defineTabelaEBanco routes to "outros".
		    return prefs.getString("PLACARASTREIO", "");
		    
		    
		}
}
