package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Classe service para gravar a hora ao fim da viagem
 */
public class ServiceHoraFinal extends Service {
    private String placaStr;
    private Thread threadAtualiza;
    /**
     * Holds the last hora read from the server. "00:00" remains only if no row comes back.
     */
    private String horaStr="00:00";//padrão
    /**
     * Both are filled by defineTabelaEBanco in onCreate and must be set before the query thread
     * builds its URL and SQL.
     */
    private String designacaoDeTabela;
    private String designacaoDeBanco;

    @Override
    public void onCreate() {
        // Must run before the thread starts, since recebeDadosServidor concatenates these names
        // into the URL and query. Left null, they would appear there as the text "null".
        defineTabelaEBanco();
        // Reads the same preference defineTabelaEBanco just read. An empty plate makes the query
        // look for rows whose placa is empty.
        placaStr=acessaPlacaRastreada();
        // The JDBC work runs off the main thread because Android rejects network access on it.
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
        // No reference to this thread is used to stop it, and onDestroy is empty. The query keeps
        // running even after the service is stopped.
        threadAtualiza.start();
    }//OnCreate

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Default return. All work is triggered in onCreate, so a repeated start of an already
        // running service does not query again.
        return super.onStartCommand(intent, flags, startId);
    }//onStartCommand

    @Override
    public void onDestroy(){
    }//onDestroy

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null means clients cannot bind to it.
        return null;
    }// onBind

    /**
     * Método para acessar o servidor MySQL remoto
     *
     * @throws Exception
     */
    public void recebeDadosServidor() throws Exception {

            try {
                // Loads the MySQL driver by name. If it is missing, the outer catch reports it the
                // same way as a failed connection.
                Class.forName("com.mysql.jdbc.Driver");
                // Waits up to 30 seconds for a connection. This setting is global to
                // DriverManager, not per call.
                DriverManager.setLoginTimeout(30);
                // The database name and the user share the designacaoDeBanco suffix: "34" gives
                // rastreador34 for both.
                Connection con = DriverManager.getConnection(
                        "jdbc:mysql://mysql.example/rastreador" + designacaoDeBanco, "rastreador" + designacaoDeBanco, "DB_PASSWORD");
                // The basic connection

                try {
                    // The basic SQL statement
                    PreparedStatement stmt = con.prepareStatement("select latitude, longitude, data, hora from rastreadorpessoal" + designacaoDeTabela + " where placa=?");
                    // The plate is bound as a parameter, but the table suffix is concatenated.
                    // That suffix may only come from the fixed values set in defineTabelaEBanco;
                    // for example, plate "ABC1234" queries rastreadorpessoala.
                    stmt.setString(1, placaStr);
                    ResultSet rs = stmt.executeQuery();
                    //+ Assim busca do banco de dados mysql
                    while (rs.next()) {
                        // Every matching row overwrites the saved hour, so with several rows the
                        // last one returned wins. With no rows, the preference keeps its previous
                        // value.
                        horaStr = rs.getString("hora");
                        salvarHoraFinal(horaStr);
                    }
                    stmt.close();
                    // clear the cursor
                    con.close();//close the connection
                } catch (SQLException es) {
                    System.out.println( "SQL statement is not executed!");
                    Toast.makeText(this, "Erro SQL statement is not executed", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println( "Database not conected");
                Toast.makeText(this, "Erro Database not conected", Toast.LENGTH_LONG).show();
            }
        }//recebeDadosServidor()

    /**
     * Método que define o nome da tabela e do banco de dados
     */
    public void defineTabelaEBanco() {

        // Picks the table from the plate's first character, lowercased: "ABC1234" gives "a",
        // "7XY1" gives "7". Every branch uses database "34".
        String placaRastreada = acessaPlacaRastreada();
        //placa vazia cai no caso "outros"
        String chaveEscolhida = placaRastreada.isEmpty() ? "" : placaRastreada.substring(0, 1);
        // Lowercasing lets plates starting with "A" and "a" share one table.
        chaveEscolhida = chaveEscolhida.toLowerCase();
        //Define o valor da tabela a ser consultada
        if ("a".equals(chaveEscolhida)) {
            // In each branch the table suffix equals the character tested; only the database
            // suffix is fixed.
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
            // Catch-all for an empty plate and any first character outside a–z and 0–9, such as an
            // accented letter or a symbol.
            designacaoDeTabela = "outros";
            designacaoDeBanco = "34";
        }
    }//defineTabelaEBanco

    /**
     * Método para salvar a latitude inicial em Shared Preferences (aquivos xml)
     */
    public void salvarLatitudeInicial(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_14", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("LatituteInicial", texto);// grava o dado com a chave
        // Each save/read pair shares one file and one key: preferencias_14 with LatituteInicial,
        // 15 LongitudeInicial, 16 LatituteFinal, 17 LongitudeFinal, 18 horaInicial, 19 horafinal.
        // Keys must match exactly, including spelling and case.
        ed.commit();//Confirma gravacao
    }

    public void salvarLongitudeInicial(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_15", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("LongitudeInicial", texto);// grava o dado com a chave
        ed.commit();//Confirma gravacao
    }

    public void salvarLatitudeFinal(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_16", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("LatituteFinal", texto);// grava o dado com a chave
        ed.commit();//Confirma gravacao
    }

    public void salvarLongitudeFinal(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_17", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("LongitudeFinal", texto);// grava o dado com a chave
        ed.commit();//Confirma gravacao
    }

    public void salvarHoraInicial(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_18", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("horaInicial", texto);// grava o dado com a chave
        ed.commit();//Confirma gravacao
    }

    /**
     * This is the only save method this service calls itself; it receives the hora column of each
     * matching row.
     */
    public void salvarHoraFinal(String texto) {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_19", Context.MODE_PRIVATE);
        //Cria um objeto Editor para gravar objetos no arquivo
        SharedPreferences.Editor ed = prefs.edit();
        //Grava o objeto Texto através do editor utilizando a mesma chave com o identificador
        ed.putString("horafinal", texto);// grava o dado com a chave
        // Called from the query thread, so the synchronous commit does not block the main thread
        // here.
        ed.commit();//Confirma gravacao
    }


    /**
     * Método que acessa o SharedPreferences e recupera o a LatituteInicial
     */
    public String acessaLatitudeInicial() {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_14", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("LatituteInicial",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }

    /**
     * Método que acessa o SharedPreferences e recupera o a LongitudeInicial
     */
    public String acessaLongitudeInicial() {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_15", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("LongitudeInicial",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }

    /**
     * Método que acessa o SharedPreferences e recupera o a LatituteFinal
     */
    public String acessaLatitudeFinal()
    {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_16", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("LatituteFinal",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }

    /**
     * Método que acessa o SharedPreferences e recupera o a LongitudeFinal
     */
    public String acessaLongitudeFinal() {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_17", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("LongitudeFinal",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }

    /**
     * Método que acessa o SharedPreferences e recupera o a hora inicial
     */
    public String acessaHoraInicial()
    {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_18", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("horaInicial",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }

    /**
     * Método que acessa o SharedPreferences e recupera o a hora final
     */
    public String acessaHoraFinal() {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_19", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("horafinal",//chave para recuperacao
                "0");//valor default caso a chave nao seja identificada
    }
    /**
     * Returns "" when no plate has been stored. defineTabelaEBanco then picks the "outros" table,
     * and the query compares placa with an empty string.
     */
    public String acessaPlacaRastreada() {

        //Cria objeto que ira ler o arquivo acessando através do endereco
        SharedPreferences prefs = getSharedPreferences("preferencias_10", Context.MODE_PRIVATE);
        //Retorna o valor da chave com o identificador
        return prefs.getString("PLACARASTREIO",//chave para recuperacao
                "");//valor default caso a chave nao seja identificada
    }//acessaPlacaRastreada()
}//ServiceHoraFinal extends Service
