package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.jalvanix.phonetrackerbynumbercn.ClasseBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that, once per creation, reads up to 20 monitored entries from six
 * line-per-entry files. It looks up each entry's key on the server and stores the returned
 * position as that entry's final latitude and longitude. The arrays are parallel: index i in each
 * refers to the same entry, and the files keep the same alignment by line number.
 */
public class ServiceLatitudeFinal extends Service {

	private Thread threadAtualiza;
	private String latitudeStr;
	private String longitudeStr;
	private String placaStr;
	private String designacaoDeTabela;
	private String designacaoDeBanco;
	private String[] nome = new String[20];
	private String[] chave = new String[20];
	private String[] latitudeInicial = new String[20];
	private String[] longitudeInicial = new String[20];
	private String[] latitudeFinal = new String[20];
	private String[] longitudeFinal = new String[20];

	@Override
	public void onCreate() {
		// Order matters: the entries must be loaded before exibeToast starts the thread that reads
		// chave.
		placaStr = acessaPlacaRastreada();
		carregaDadosUsuariosMonitorados();
		// The network pass runs on a separate thread because onCreate runs on the main thread, and
		// Android throws NetworkOnMainThreadException for network calls made there.
		exibeToast();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Later start requests do not trigger another pass; only onCreate does.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The worker thread is not stopped here and may keep running after the service is destroyed.
	 */
	@Override
	public void onDestroy() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	/**
	 * Makes one pass over up to 20 keys on the worker thread started by exibeToast. For each key
	 * with a usable reply, the final coordinates are replaced in memory and in the files. The
	 * initial coordinates are never changed here.
	 */
	public void recebeDadosServidor() throws Exception {
		String result;
		for (int x = 0; x < 20; x++) {
			// The scan stops at the first empty key, so keys stored after a blank line are never
			// queried. chave is never null here: every slot comes from a file line or from the ""
			// default in acessaChavesModoAlerta.
			if (chave[x].equals("")) {
				break;
			} else {
				// a key whose lookup fails is skipped, and the others are still looked up
				try {
					// Must run before consultaServidor, which reads designacaoDeTabela for the
					// URL. The field is shared by all keys, so each lookup sets it again.
					defineTabelaEBanco(chave[x]);
					String respostaServidor = consultaServidor(chave[x]);
					result = interpretaResultado(respostaServidor);
					// ";;;;" is what interpretaResultado returns when all five fields are empty
					// strings, so such a reply changes nothing.
					if (!result.equals("erro") && !result.equals(";;;;")) {
						// split drops trailing empty fields, so a reply such as "1.5;;;;" gives a
						// one-element array. Reading index 1 then throws, and the catch below
						// moves on to the next key.
						final String[] dadosRecebidos = result.split(";");
						latitudeStr = dadosRecebidos[0];
						// The old value is removed from the file before the slot is overwritten,
						// because apagaDados below only removes lines equal to the values now in
						// memory. Once the slot holds the new value, the old line would no longer
						// match and would stay in the file.
						apagarLatitudeFinal(latitudeFinal[x]);
						latitudeFinal[x] = latitudeStr;
						longitudeStr = dadosRecebidos[1];
						apagarLongitudeFinal(longitudeFinal[x]);
						longitudeFinal[x] = longitudeStr;
						// The six files are fully rewritten after every key that got a usable
						// reply, so one pass can rewrite them up to 20 times.
						salvarDadosFileWriter();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String interpretaResultado(String resultadoServidor)
			throws JSONException {
		// Expects an object with a "Coordenadas" array and reads only its first element. A missing
		// key, an empty array or non-JSON text throws JSONException, which the caller catches per
		// key.
		JSONObject coordenada = new JSONObject(resultadoServidor)
				.getJSONArray("Coordenadas").getJSONObject(0);
		String latitude = coordenada.getString("latitude");
		String longitude = coordenada.getString("longitude");
		String data = coordenada.getString("data");
		String hora = coordenada.getString("hora");
		String adicional01 = coordenada.getString("adicional01");
		// Example: latitude "-23.5", longitude "-46.6", data "d", hora "h" and adicional01 "" give
		// "-23.5;-46.6;d;h;". getString also turns numeric JSON values into text. A field that
		// contains ";" shifts the positions the caller reads after splitting.
		return latitude + ";" + longitude + ";" + data + ";" + hora + ";"
				+ adicional01;
	}

	/**
	 * Both query values are URL-encoded as UTF-8. URLEncoder.encode throws on null, so
	 * defineTabelaEBanco must set designacaoDeTabela before the first call.
	 */
	private String consultaServidor(String chaveConsultada) throws IOException {
		InputStream is = null;
		try {
			String URL_STRING = "http://www.servidor-rastreio.example/localizadordecelularchina/conexaobanco34"
					+ "/json/jsonresultado.php?designacaoDeTabela="
					+ URLEncoder.encode(designacaoDeTabela, "UTF-8")
					+ "&chave="
					+ URLEncoder.encode(chaveConsultada, "UTF-8");
			URL url = new URL(URL_STRING);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Read timeout is 10 s and connect timeout is 15 s. A timeout surfaces as an
			// IOException, which skips only this key.
			conn.setReadTimeout(10000
			/* milliseconds */);
			conn.setConnectTimeout(15000
			/* milliseconds */);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			// For a status of 400 or above, HttpURLConnection.getInputStream throws an
			// IOException, so an error reply never reaches the JSON parser.
			conn.getResponseCode();
			is = conn.getInputStream();
			// InputStreamReader without a charset uses the platform default, which is UTF-8 on
			// Android.
			Reader reader = new InputStreamReader(is);
			char[] buffer = new char[2048];
			return ClasseBase.leAteOFim(reader, buffer);
		} finally {
			// The stream is closed even when reading fails; only the stream is closed here.
			if (is != null) {
				is.close();
			}
		}
	}

	public void exibeToast() {
		// Exceptions escaping recebeDadosServidor are only printed, and the thread ends after one
		// pass.
		threadAtualiza = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					recebeDadosServidor();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		threadAtualiza.start();
	}

	// The server table is chosen by the first character of the key.
	public void defineTabelaEBanco(String chave) {
		// substring(0, 1) throws on an empty key. recebeDadosServidor never passes one, because it
		// stops at the first "".
		String chaveEscolhida = chave.substring(0, 1);
		// toLowerCase uses the default locale. Under a Turkish locale "I" becomes a dotless i,
		// which matches no branch and falls through to "outros".
		chaveEscolhida = chaveEscolhida.toLowerCase();

		// Letters a to z and digits 0 to 9 map to a table of the same name. Anything else, such as
		// "_" or an accented letter, maps to "outros". Example: key "Kx9" gives table "k".
		// designacaoDeBanco is "34" in every branch.
		if ("a".equals(chaveEscolhida)) {
			designacaoDeTabela = "a";
			designacaoDeBanco = "34";
		} else if ("b".equals(chaveEscolhida)) {
			designacaoDeTabela = "b";
			designacaoDeBanco = "34";
		} else if ("c".equals(chaveEscolhida)) {
			designacaoDeTabela = "c";
			designacaoDeBanco = "34";
		} else if ("d".equals(chaveEscolhida)) {
			designacaoDeTabela = "d";
			designacaoDeBanco = "34";
		} else if ("e".equals(chaveEscolhida)) {
			designacaoDeTabela = "e";
			designacaoDeBanco = "34";
		} else if ("f".equals(chaveEscolhida)) {
			designacaoDeTabela = "f";
			designacaoDeBanco = "34";
		} else if ("g".equals(chaveEscolhida)) {
			designacaoDeTabela = "g";
			designacaoDeBanco = "34";
		} else if ("h".equals(chaveEscolhida)) {
			designacaoDeTabela = "h";
			designacaoDeBanco = "34";
		} else if ("i".equals(chaveEscolhida)) {
			designacaoDeTabela = "i";
			designacaoDeBanco = "34";
		} else if ("j".equals(chaveEscolhida)) {
			designacaoDeTabela = "j";
			designacaoDeBanco = "34";
		} else if ("k".equals(chaveEscolhida)) {
			designacaoDeTabela = "k";
			designacaoDeBanco = "34";
		} else if ("l".equals(chaveEscolhida)) {
			designacaoDeTabela = "l";
			designacaoDeBanco = "34";
		} else if ("m".equals(chaveEscolhida)) {
			designacaoDeTabela = "m";
			designacaoDeBanco = "34";
		} else if ("n".equals(chaveEscolhida)) {
			designacaoDeTabela = "n";
			designacaoDeBanco = "34";
		} else if ("o".equals(chaveEscolhida)) {
			designacaoDeTabela = "o";
			designacaoDeBanco = "34";
		} else if ("p".equals(chaveEscolhida)) {
			designacaoDeTabela = "p";
			designacaoDeBanco = "34";
		} else if ("q".equals(chaveEscolhida)) {
			designacaoDeTabela = "q";
			designacaoDeBanco = "34";
		} else if ("r".equals(chaveEscolhida)) {
			designacaoDeTabela = "r";
			designacaoDeBanco = "34";
		} else if ("s".equals(chaveEscolhida)) {
			designacaoDeTabela = "s";
			designacaoDeBanco = "34";
		} else if ("t".equals(chaveEscolhida)) {
			designacaoDeTabela = "t";
			designacaoDeBanco = "34";
		} else if ("u".equals(chaveEscolhida)) {
			designacaoDeTabela = "u";
			designacaoDeBanco = "34";
		} else if ("v".equals(chaveEscolhida)) {
			designacaoDeTabela = "v";
			designacaoDeBanco = "34";
		} else if ("w".equals(chaveEscolhida)) {
			designacaoDeTabela = "w";
			designacaoDeBanco = "34";
		} else if ("x".equals(chaveEscolhida)) {
			designacaoDeTabela = "x";
			designacaoDeBanco = "34";
		} else if ("y".equals(chaveEscolhida)) {
			designacaoDeTabela = "y";
			designacaoDeBanco = "34";
		} else if ("z".equals(chaveEscolhida)) {
			designacaoDeTabela = "z";
			designacaoDeBanco = "34";
		} else if ("1".equals(chaveEscolhida)) {
			designacaoDeTabela = "1";
			designacaoDeBanco = "34";
		} else if ("2".equals(chaveEscolhida)) {
			designacaoDeTabela = "2";
			designacaoDeBanco = "34";
		} else if ("3".equals(chaveEscolhida)) {
			designacaoDeTabela = "3";
			designacaoDeBanco = "34";
		} else if ("4".equals(chaveEscolhida)) {
			designacaoDeTabela = "4";
			designacaoDeBanco = "34";
		} else if ("5".equals(chaveEscolhida)) {
			designacaoDeTabela = "5";
			designacaoDeBanco = "34";
		} else if ("6".equals(chaveEscolhida)) {
			designacaoDeTabela = "6";
			designacaoDeBanco = "34";
		} else if ("7".equals(chaveEscolhida)) {
			designacaoDeTabela = "7";
			designacaoDeBanco = "34";
		} else if ("8".equals(chaveEscolhida)) {
			designacaoDeTabela = "8";
			designacaoDeBanco = "34";
		} else if ("9".equals(chaveEscolhida)) {
			designacaoDeTabela = "9";
			designacaoDeBanco = "34";
		} else if ("0".equals(chaveEscolhida)) {
			designacaoDeTabela = "0";
			designacaoDeBanco = "34";
		} else {
			designacaoDeTabela = "outros";
			designacaoDeBanco = "34";
		}
	}

	public void salvarLatitudeInicial(String texto1) {
		// Each value lives in its own preferences file. The key must stay spelled exactly as in
		// acessaLatitudeInicial, "LatituteInicial", or saved values will not be found. commit
		// writes synchronously, and its result is ignored.
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_14", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		ed.putString("LatituteInicial", texto1);
		ed.commit();
	}

	public void salvarLongitudeInicial(String texto1) {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_15", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		ed.putString("LongitudeInicial", texto1);
		ed.commit();
	}

	public void salvarLatitudeFinal(String texto1) {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_16", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		// The key must stay spelled "LatituteFinal" to match acessaLatitudeFinal.
		ed.putString("LatituteFinal", texto1);
		ed.commit();
	}

	public void salvarLongitudeFinal(String texto1) {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_17", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		ed.putString("LongitudeFinal", texto1);
		ed.commit();
	}

	public void salvarHoraInicial(String texto1) {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_18", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		ed.putString("horaInicial", texto1);
		ed.commit();
	}

	public void salvarHoraFinal(String texto1) {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_19", MODE_PRIVATE);
		SharedPreferences.Editor ed = preferencias.edit();
		// The lower-case key "horafinal" must match acessaHoraFinal.
		ed.putString("horafinal", texto1);
		ed.commit();
	}

	public String acessaLatitudeInicial() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_14", MODE_PRIVATE);
		// Returns "0" when nothing has been saved yet.
		return preferencias.getString("LatituteInicial", "0");
	}

	public String acessaLongitudeInicial() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_15", MODE_PRIVATE);
		return preferencias.getString("LongitudeInicial", "0");
	}

	public String acessaLatitudeFinal() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_16", MODE_PRIVATE);
		return preferencias.getString("LatituteFinal", "0");
	}

	public String acessaLongitudeFinal() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_17", MODE_PRIVATE);
		return preferencias.getString("LongitudeFinal", "0");
	}

	public String acessaHoraInicial() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_18", MODE_PRIVATE);
		return preferencias.getString("horaInicial", "0");
	}

	public String acessaHoraFinal() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_19", MODE_PRIVATE);
		return preferencias.getString("horafinal", "0");
	}

	public String acessaPlacaRastreada() {
		SharedPreferences preferencias = getSharedPreferences(
				"preferencias_10", MODE_PRIVATE);
		// Returns "" when the key is absent.
		return preferencias.getString("PLACARASTREIO", "");
	}

	/**
	 * Each array has its own file, and line i of every file belongs to entry i. Files that differ
	 * in line count leave entries misaligned.
	 */
	public void carregaDadosUsuariosMonitorados() {
		nome = acessaNomesModoAlerta();
		chave = acessaChavesModoAlerta();
		latitudeInicial = acessaLatitudesInicialModoAlerta();
		longitudeInicial = acessaLongitudesInicialModoAlerta();
		latitudeFinal = acessaLatitudesFinalModoAlerta();
		longitudeFinal = acessaLongitudesFinalModoAlerta();
	}

	/**
	 * Returns 20 slots. A missing or unreadable file is logged and leaves all slots "", and lines
	 * after the 20th are ignored.
	 */
	public String[] acessaNomesModoAlerta() {
		final String[] nomesResgatados = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_nomes_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			// readLine runs before the bound check, so a 21st line is read and then discarded; the
			// loop still ends.
			while (((content = br.readLine()) != null) && (x < 20)) {
				nomesResgatados[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return nomesResgatados;
	}

	public String[] acessaChavesModoAlerta() {
		final String[] chavesResgatadas = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_chaves_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			while (((content = br.readLine()) != null) && (x < 20)) {
				chavesResgatadas[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return chavesResgatadas;
	}

	public String[] acessaLatitudesInicialModoAlerta() {
		final String[] latitudesResgatadas = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_latitudes_inicial_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			while (((content = br.readLine()) != null) && (x < 20)) {
				latitudesResgatadas[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return latitudesResgatadas;
	}

	public String[] acessaLongitudesInicialModoAlerta() {
		final String[] longitudesResgatadas = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_longitudes_inicial_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			while (((content = br.readLine()) != null) && (x < 20)) {
				longitudesResgatadas[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return longitudesResgatadas;
	}

	public String[] acessaLatitudesFinalModoAlerta() {
		final String[] latitudesResgatadas = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_latitudes_final_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			while (((content = br.readLine()) != null) && (x < 20)) {
				latitudesResgatadas[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return latitudesResgatadas;
	}

	public String[] acessaLongitudesFinalModoAlerta() {
		final String[] longitudesResgatadas = { "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		BufferedReader br = null;
		File file = null;
		int x = 0;
		String content;
		try {
			file = new File(getFilesDir().getPath()
					+ "/arquivo_longitudes_final_modo_Alerta.txt");
			br = new BufferedReader(new FileReader(file));
			while (((content = br.readLine()) != null) && (x < 20)) {
				longitudesResgatadas[x] = content;
				x++;
			}
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (final Exception e) {
				}
			}
		}
		return longitudesResgatadas;
	}

	/**
	 * Removes every line whose trimmed text equals the trimmed argument, so duplicate values are
	 * all removed, not just one. Passing "" removes all blank lines. A null argument throws at
	 * trim, which is outside the try.
	 */
	public void apagarNome(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_nomes_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_nomes_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			// Surviving lines go to a temp file that then replaces the original by rename. If the
			// original cannot be opened, nothing changes and the error is logged.
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			// The rename happens before the writer is closed. The open file stays valid across a
			// rename on Android's file system, so the later close still writes the buffered tail
			// into the renamed file. The result of renameTo is ignored.
			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void apagarChave(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_chaves_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_chaves_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void apagarLatitudeInicial(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_latitudes_inicial_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_latitudes_inicial_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void apagarLongitudeInicial(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_longitudes_inicial_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_longitudes_inicial_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void apagarLatitudeFinal(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_latitudes_final_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_latitudes_final_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	public void apagarLongitudeFinal(String lineToRemove) {
		final File inputFile = new File(getFilesDir().getPath()
				+ "/arquivo_longitudes_final_modo_Alerta.txt");
		final File tempFile = new File(getFilesDir().getPath()
				+ "/tmparquivo_longitudes_final_modo_Alerta.txt");

		BufferedReader reader = null;
		BufferedWriter writer = null;

		lineToRemove = lineToRemove.trim();

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			String currentLine;

			while ((currentLine = reader.readLine()) != null) {
				final String trimmedLine = currentLine.trim();
				if (trimmedLine.equals(lineToRemove))
					continue;
				writer.write(currentLine + "\n");
			}

			tempFile.renameTo(inputFile);
			writer.close();
		} catch (final Exception e) {
			Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	// Rewrites the files: removes every stored entry, then appends the current values.
	public void salvarDadosFileWriter() {
		apagaDados();
		salvaDados();
	}

	public void apagaDados() {
		// Lines are removed by value, not by position. Afterwards only lines that match none of
		// the in-memory values remain, and they stay ahead of the lines salvaDados appends. Line i
		// of every file belongs to entry i only while no such unmatched lines are left.
		apagarNome(nome[0]);
		apagarNome(nome[1]);
		apagarNome(nome[2]);
		apagarNome(nome[3]);
		apagarNome(nome[4]);
		apagarNome(nome[5]);
		apagarNome(nome[6]);
		apagarNome(nome[7]);
		apagarNome(nome[8]);
		apagarNome(nome[9]);
		apagarNome(nome[10]);
		apagarNome(nome[11]);
		apagarNome(nome[12]);
		apagarNome(nome[13]);
		apagarNome(nome[14]);
		apagarNome(nome[15]);
		apagarNome(nome[16]);
		apagarNome(nome[17]);
		apagarNome(nome[18]);
		apagarNome(nome[19]);
		apagarChave(chave[0]);
		apagarChave(chave[1]);
		apagarChave(chave[2]);
		apagarChave(chave[3]);
		apagarChave(chave[4]);
		apagarChave(chave[5]);
		apagarChave(chave[6]);
		apagarChave(chave[7]);
		apagarChave(chave[8]);
		apagarChave(chave[9]);
		apagarChave(chave[10]);
		apagarChave(chave[11]);
		apagarChave(chave[12]);
		apagarChave(chave[13]);
		apagarChave(chave[14]);
		apagarChave(chave[15]);
		apagarChave(chave[16]);
		apagarChave(chave[17]);
		apagarChave(chave[18]);
		apagarChave(chave[19]);
		apagarLatitudeInicial(latitudeInicial[0]);
		apagarLatitudeInicial(latitudeInicial[1]);
		apagarLatitudeInicial(latitudeInicial[2]);
		apagarLatitudeInicial(latitudeInicial[3]);
		apagarLatitudeInicial(latitudeInicial[4]);
		apagarLatitudeInicial(latitudeInicial[5]);
		apagarLatitudeInicial(latitudeInicial[6]);
		apagarLatitudeInicial(latitudeInicial[7]);
		apagarLatitudeInicial(latitudeInicial[8]);
		apagarLatitudeInicial(latitudeInicial[9]);
		apagarLatitudeInicial(latitudeInicial[10]);
		apagarLatitudeInicial(latitudeInicial[11]);
		apagarLatitudeInicial(latitudeInicial[12]);
		apagarLatitudeInicial(latitudeInicial[13]);
		apagarLatitudeInicial(latitudeInicial[14]);
		apagarLatitudeInicial(latitudeInicial[15]);
		apagarLatitudeInicial(latitudeInicial[16]);
		apagarLatitudeInicial(latitudeInicial[17]);
		apagarLatitudeInicial(latitudeInicial[18]);
		apagarLatitudeInicial(latitudeInicial[19]);
		apagarLatitudeFinal(latitudeFinal[0]);
		apagarLatitudeFinal(latitudeFinal[1]);
		apagarLatitudeFinal(latitudeFinal[2]);
		apagarLatitudeFinal(latitudeFinal[3]);
		apagarLatitudeFinal(latitudeFinal[4]);
		apagarLatitudeFinal(latitudeFinal[5]);
		apagarLatitudeFinal(latitudeFinal[6]);
		apagarLatitudeFinal(latitudeFinal[7]);
		apagarLatitudeFinal(latitudeFinal[8]);
		apagarLatitudeFinal(latitudeFinal[9]);
		apagarLatitudeFinal(latitudeFinal[10]);
		apagarLatitudeFinal(latitudeFinal[11]);
		apagarLatitudeFinal(latitudeFinal[12]);
		apagarLatitudeFinal(latitudeFinal[13]);
		apagarLatitudeFinal(latitudeFinal[14]);
		apagarLatitudeFinal(latitudeFinal[15]);
		apagarLatitudeFinal(latitudeFinal[16]);
		apagarLatitudeFinal(latitudeFinal[17]);
		apagarLatitudeFinal(latitudeFinal[18]);
		apagarLatitudeFinal(latitudeFinal[19]);
		apagarLongitudeInicial(longitudeInicial[0]);
		apagarLongitudeInicial(longitudeInicial[1]);
		apagarLongitudeInicial(longitudeInicial[2]);
		apagarLongitudeInicial(longitudeInicial[3]);
		apagarLongitudeInicial(longitudeInicial[4]);
		apagarLongitudeInicial(longitudeInicial[5]);
		apagarLongitudeInicial(longitudeInicial[6]);
		apagarLongitudeInicial(longitudeInicial[7]);
		apagarLongitudeInicial(longitudeInicial[8]);
		apagarLongitudeInicial(longitudeInicial[9]);
		apagarLongitudeInicial(longitudeInicial[10]);
		apagarLongitudeInicial(longitudeInicial[11]);
		apagarLongitudeInicial(longitudeInicial[12]);
		apagarLongitudeInicial(longitudeInicial[13]);
		apagarLongitudeInicial(longitudeInicial[14]);
		apagarLongitudeInicial(longitudeInicial[15]);
		apagarLongitudeInicial(longitudeInicial[16]);
		apagarLongitudeInicial(longitudeInicial[17]);
		apagarLongitudeInicial(longitudeInicial[18]);
		apagarLongitudeInicial(longitudeInicial[19]);
		apagarLongitudeFinal(longitudeFinal[0]);
		apagarLongitudeFinal(longitudeFinal[1]);
		apagarLongitudeFinal(longitudeFinal[2]);
		apagarLongitudeFinal(longitudeFinal[3]);
		apagarLongitudeFinal(longitudeFinal[4]);
		apagarLongitudeFinal(longitudeFinal[5]);
		apagarLongitudeFinal(longitudeFinal[6]);
		apagarLongitudeFinal(longitudeFinal[7]);
		apagarLongitudeFinal(longitudeFinal[8]);
		apagarLongitudeFinal(longitudeFinal[9]);
		apagarLongitudeFinal(longitudeFinal[10]);
		apagarLongitudeFinal(longitudeFinal[11]);
		apagarLongitudeFinal(longitudeFinal[12]);
		apagarLongitudeFinal(longitudeFinal[13]);
		apagarLongitudeFinal(longitudeFinal[14]);
		apagarLongitudeFinal(longitudeFinal[15]);
		apagarLongitudeFinal(longitudeFinal[16]);
		apagarLongitudeFinal(longitudeFinal[17]);
		apagarLongitudeFinal(longitudeFinal[18]);
		apagarLongitudeFinal(longitudeFinal[19]);
	}

	/**
	 * Appends entries in index order and skips any whose name is "", so empty slots are squeezed
	 * out. Example: names {"A", "", "C", ...} write two lines per file, and C moves from index 2
	 * to line index 1. All six values are written for each kept entry, which keeps the files
	 * aligned.
	 */
	public void salvaDados() {
		if (!nome[0].equals("")) {
			salvarNomeFr(nome[0]);
			salvarChaveFr(chave[0]);
			salvarLatitudeFrInicial(latitudeInicial[0]);
			salvarLongitudeFrInicial(longitudeInicial[0]);
			salvarLatitudeFrFinal(latitudeFinal[0]);
			salvarLongitudeFrFinal(longitudeFinal[0]);
		}
		if (!nome[1].equals("")) {
			salvarNomeFr(nome[1]);
			salvarChaveFr(chave[1]);
			salvarLatitudeFrInicial(latitudeInicial[1]);
			salvarLongitudeFrInicial(longitudeInicial[1]);
			salvarLatitudeFrFinal(latitudeFinal[1]);
			salvarLongitudeFrFinal(longitudeFinal[1]);
		}
		if (!nome[2].equals("")) {
			salvarNomeFr(nome[2]);
			salvarChaveFr(chave[2]);
			salvarLatitudeFrInicial(latitudeInicial[2]);
			salvarLongitudeFrInicial(longitudeInicial[2]);
			salvarLatitudeFrFinal(latitudeFinal[2]);
			salvarLongitudeFrFinal(longitudeFinal[2]);
		}
		if (!nome[3].equals("")) {
			salvarNomeFr(nome[3]);
			salvarChaveFr(chave[3]);
			salvarLatitudeFrInicial(latitudeInicial[3]);
			salvarLongitudeFrInicial(longitudeInicial[3]);
			salvarLatitudeFrFinal(latitudeFinal[3]);
			salvarLongitudeFrFinal(longitudeFinal[3]);
		}
		if (!nome[4].equals("")) {
			salvarNomeFr(nome[4]);
			salvarChaveFr(chave[4]);
			salvarLatitudeFrInicial(latitudeInicial[4]);
			salvarLongitudeFrInicial(longitudeInicial[4]);
			salvarLatitudeFrFinal(latitudeFinal[4]);
			salvarLongitudeFrFinal(longitudeFinal[4]);
		}
		if (!nome[5].equals("")) {
			salvarNomeFr(nome[5]);
			salvarChaveFr(chave[5]);
			salvarLatitudeFrInicial(latitudeInicial[5]);
			salvarLongitudeFrInicial(longitudeInicial[5]);
			salvarLatitudeFrFinal(latitudeFinal[5]);
			salvarLongitudeFrFinal(longitudeFinal[5]);
		}
		if (!nome[6].equals("")) {
			salvarNomeFr(nome[6]);
			salvarChaveFr(chave[6]);
			salvarLatitudeFrInicial(latitudeInicial[6]);
			salvarLongitudeFrInicial(longitudeInicial[6]);
			salvarLatitudeFrFinal(latitudeFinal[6]);
			salvarLongitudeFrFinal(longitudeFinal[6]);
		}
		if (!nome[7].equals("")) {
			salvarNomeFr(nome[7]);
			salvarChaveFr(chave[7]);
			salvarLatitudeFrInicial(latitudeInicial[7]);
			salvarLongitudeFrInicial(longitudeInicial[7]);
			salvarLatitudeFrFinal(latitudeFinal[7]);
			salvarLongitudeFrFinal(longitudeFinal[7]);
		}
		if (!nome[8].equals("")) {
			salvarNomeFr(nome[8]);
			salvarChaveFr(chave[8]);
			salvarLatitudeFrInicial(latitudeInicial[8]);
			salvarLongitudeFrInicial(longitudeInicial[8]);
			salvarLatitudeFrFinal(latitudeFinal[8]);
			salvarLongitudeFrFinal(longitudeFinal[8]);
		}
		if (!nome[9].equals("")) {
			salvarNomeFr(nome[9]);
			salvarChaveFr(chave[9]);
			salvarLatitudeFrInicial(latitudeInicial[9]);
			salvarLongitudeFrInicial(longitudeInicial[9]);
			salvarLatitudeFrFinal(latitudeFinal[9]);
			salvarLongitudeFrFinal(longitudeFinal[9]);
		}
		if (!nome[10].equals("")) {
			salvarNomeFr(nome[10]);
			salvarChaveFr(chave[10]);
			salvarLatitudeFrInicial(latitudeInicial[10]);
			salvarLongitudeFrInicial(longitudeInicial[10]);
			salvarLatitudeFrFinal(latitudeFinal[10]);
			salvarLongitudeFrFinal(longitudeFinal[10]);
		}
		if (!nome[11].equals("")) {
			salvarNomeFr(nome[11]);
			salvarChaveFr(chave[11]);
			salvarLatitudeFrInicial(latitudeInicial[11]);
			salvarLongitudeFrInicial(longitudeInicial[11]);
			salvarLatitudeFrFinal(latitudeFinal[11]);
			salvarLongitudeFrFinal(longitudeFinal[11]);
		}
		if (!nome[12].equals("")) {
			salvarNomeFr(nome[12]);
			salvarChaveFr(chave[12]);
			salvarLatitudeFrInicial(latitudeInicial[12]);
			salvarLongitudeFrInicial(longitudeInicial[12]);
			salvarLatitudeFrFinal(latitudeFinal[12]);
			salvarLongitudeFrFinal(longitudeFinal[12]);
		}
		if (!nome[13].equals("")) {
			salvarNomeFr(nome[13]);
			salvarChaveFr(chave[13]);
			salvarLatitudeFrInicial(latitudeInicial[13]);
			salvarLongitudeFrInicial(longitudeInicial[13]);
			salvarLatitudeFrFinal(latitudeFinal[13]);
			salvarLongitudeFrFinal(longitudeFinal[13]);
		}
		if (!nome[14].equals("")) {
			salvarNomeFr(nome[14]);
			salvarChaveFr(chave[14]);
			salvarLatitudeFrInicial(latitudeInicial[14]);
			salvarLongitudeFrInicial(longitudeInicial[14]);
			salvarLatitudeFrFinal(latitudeFinal[14]);
			salvarLongitudeFrFinal(longitudeFinal[14]);
		}
		if (!nome[15].equals("")) {
			salvarNomeFr(nome[15]);
			salvarChaveFr(chave[15]);
			salvarLatitudeFrInicial(latitudeInicial[15]);
			salvarLongitudeFrInicial(longitudeInicial[15]);
			salvarLatitudeFrFinal(latitudeFinal[15]);
			salvarLongitudeFrFinal(longitudeFinal[15]);
		}
		if (!nome[16].equals("")) {
			salvarNomeFr(nome[16]);
			salvarChaveFr(chave[16]);
			salvarLatitudeFrInicial(latitudeInicial[16]);
			salvarLongitudeFrInicial(longitudeInicial[16]);
			salvarLatitudeFrFinal(latitudeFinal[16]);
			salvarLongitudeFrFinal(longitudeFinal[16]);
		}
		if (!nome[17].equals("")) {
			salvarNomeFr(nome[17]);
			salvarChaveFr(chave[17]);
			salvarLatitudeFrInicial(latitudeInicial[17]);
			salvarLongitudeFrInicial(longitudeInicial[17]);
			salvarLatitudeFrFinal(latitudeFinal[17]);
			salvarLongitudeFrFinal(longitudeFinal[17]);
		}
		if (!nome[18].equals("")) {
			salvarNomeFr(nome[18]);
			salvarChaveFr(chave[18]);
			salvarLatitudeFrInicial(latitudeInicial[18]);
			salvarLongitudeFrInicial(longitudeInicial[18]);
			salvarLatitudeFrFinal(latitudeFinal[18]);
			salvarLongitudeFrFinal(longitudeFinal[18]);
		}
		if (!nome[19].equals("")) {
			salvarNomeFr(nome[19]);
			salvarChaveFr(chave[19]);
			salvarLatitudeFrInicial(latitudeInicial[19]);
			salvarLongitudeFrInicial(longitudeInicial[19]);
			salvarLatitudeFrFinal(latitudeFinal[19]);
			salvarLongitudeFrFinal(longitudeFinal[19]);
		}
	}

	public void salvarNomeFr(String nome) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_nomes_modo_Alerta.txt");
			// Opens in append mode, creating the file if it is missing. Each value takes one line
			// ending in "\n".
			fileWriter = new FileWriter(file, true);
			fileWriter.append(nome + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarChaveFr(String chave) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_chaves_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(chave + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarLatitudeFrInicial(String latitude) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_latitudes_inicial_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(latitude + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarLongitudeFrInicial(String longitude) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_longitudes_inicial_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(longitude + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarLatitudeFrFinal(String latitude) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_latitudes_final_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(latitude + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarLongitudeFrFinal(String longitude) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_longitudes_final_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(longitude + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	/**
	 * Appends one line to its own file, in the same way as salvarNomeFr.
	 */
	public void salvarTamCercaFr(String tamanhoCerca) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_tamcerca_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(tamanhoCerca + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}

	public void salvarNumeroReferencia(String numeroReferencia) {
		FileWriter fileWriter = null;
		try {
			File file = new File(getFilesDir().getPath()
					+ "/arquivo_numeroreferencia_modo_Alerta.txt");
			fileWriter = new FileWriter(file, true);
			fileWriter.append(numeroReferencia + "\n");
			fileWriter.flush();
		} catch (final IOException e) {
			Log.e("Erros", "Erro ao salvar usando Internal Storage", e);
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final Exception e) {
				}
			}
		}
	}
}
