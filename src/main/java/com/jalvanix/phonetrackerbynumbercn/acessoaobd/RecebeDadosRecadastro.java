/*
 * Asks a remote PHP endpoint for the "email" and "placa" values stored under a key, on a
 * background thread, and delivers them to a listener. The constructor URL-encodes the key and
 * picks the table and bank designations from its first character. doInBackground sends a GET to
 * jsonresultadorecadastro.php, parses the body and joins the two fields of the first "Coordenadas"
 * entry with ";". An IOException or JSONException yields "erro" instead. onPostExecute passes the
 * string to RecebeDadosRecadastroListener on the main thread.
 */
package com.jalvanix.phonetrackerbynumbercn.acessoaobd;

import android.os.AsyncTask;

import com.jalvanix.phonetrackerbynumbercn.ClasseBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single String result is "email;placa" or "erro".
 */
public class RecebeDadosRecadastro extends AsyncTask<Void, Void, String> {

    /**
     * Called once from onPostExecute with the final result.
     */
    private RecebeDadosRecadastroListener listener;
    public String chave;
    /**
     * Fixed in the constructor from the encoded key and used unencoded in the URL.
     */
    private String designacaoDeBanco;
    private String designacaoDeTabela;

    /**
     * Encoding happens before classification, so the table depends on the encoded first character;
     * the key must be non-null and non-empty.
     */
    public RecebeDadosRecadastro(RecebeDadosRecadastroListener listener, String numeroNovaConsulta) {
        this.chave = numeroNovaConsulta;
        chave = codificaChave(chave);
        this.listener = listener;
        defineTabelaEBanco(chave);
    }

    /**
     * After form encoding, each "+" stands for a space and becomes "%20", while real plus signs
     * are already "%2B". Example: "x y+z" gives "x%20y%2Bz".
     */
    private static String codificaChave(String valor) {
        try {
            return URLEncoder.encode(valor, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Pre-set to "erro" because the JSONException branch assigns nothing.
        String resultado = "erro";
        try {
            String respostaServidor = consultaServidor();
            resultado = interpretaResultado(respostaServidor);
        } catch (IOException e) {
            e.printStackTrace();
            resultado = "erro";
        } catch (JSONException e) {
        }
        return resultado;
    }

    /**
     * Reads element 0 of "Coordenadas" and ignores the rest. A missing array, an empty array or an
     * absent field throws JSONException. Example: email "u@x" and placa "AB1" give "u@x;AB1". A
     * ";" inside either value would shift the fields for a caller that splits on it.
     */
    private String interpretaResultado(String apiResponse) throws JSONException {
        JSONObject jsonResposta = new JSONObject(apiResponse);
        JSONArray jsonArray = jsonResposta.getJSONArray("Coordenadas");
        JSONObject obj = jsonArray.getJSONObject(0);
        String email = obj.getString("email");
        String placa = obj.getString("placa");

        return email + ";" + placa;
    }


    private String consultaServidor() throws IOException {
        InputStream is = null;
        int len = 2048;
        try {
            // Uses the jsonresultadorecadastro.php script; for bank "34" and table "b" the path is
            // conexaobanco34 and the query designacaoDeTabela=b, followed by the already-encoded
            // chave.
            String URL_STRING = "http://www.servidor-consulta.example/localizadordecelularchina/conexaobanco" + designacaoDeBanco + "/json/jsonresultadorecadastro.php?designacaoDeTabela=" + designacaoDeTabela + "&chave=" + chave;
            URL url = new URL(URL_STRING);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 10 s read and 15 s connect limits; a timeout throws an IOException, reported as
            // "erro".
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            // Triggers the request; for an error status the following getInputStream throws, also
            // giving "erro".
            conn.getResponseCode();
            is = conn.getInputStream();
            // No charset is given, so the platform default is used.
            Reader reader = new InputStreamReader(is);
            // The 2048-char buffer is passed to ClasseBase.leAteOFim, whose return value is
            // treated as the full body.
            char[] buffer = new char[len];
            return ClasseBase.leAteOFim(reader, buffer);
        } finally {
            // Closes the stream on both success and failure; null means getInputStream was never
            // reached.
            if (is != null) {
                is.close();
            }
        }
    }

    @Override
    protected void onPostExecute(String consultaServidor) {
        listener.onConsultaConcluidaRecadastro(consultaServidor);
    }

    public String getChave() {
        return chave;
    }

    /**
     * Swaps the key only. Table and bank are not recomputed, and the value is not encoded.
     */
    public void setChave(String chave) {
        this.chave = chave;
    }

    /**
     * Uses the lowercased first character: a–z and 0–9 each select a table of the same name,
     * anything else selects "outros", and bank is "34" in every branch. Example: "Z9" gives "z".
     */
    public void defineTabelaEBanco(String placaRastreada) {
        String chaveEscolhida = placaRastreada;
        // substring(0, 1) throws StringIndexOutOfBoundsException on an empty key, so callers must
        // pass at least one character.
        chaveEscolhida = chaveEscolhida.substring(0, 1);
        // Lets uppercase and lowercase letters share one table.
        chaveEscolhida = chaveEscolhida.toLowerCase();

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
            // Taken for "%" from encoded bytes and any other character outside a–z and 0–9.
            designacaoDeTabela = "outros";
            designacaoDeBanco = "34";
        }
    }

    /**
     * consultaServidor holds "email;placa" or "erro".
     */
    public interface RecebeDadosRecadastroListener {
        void onConsultaConcluidaRecadastro(String consultaServidor);
    }
}
