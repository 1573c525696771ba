package com.jalvanix.phonetrackerbynumbercn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.atributos.Atributos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Looks up the tracked identifier on a background thread, then inserts or updates one poke row.
 * Exactly one message reports the outcome to the UI thread.
 */
public class CarregaCutucaActivity extends ClasseBase implements Runnable {

	private TextView placadoCarro;
	private Atributos atributos;
	private String designacaoDeTabela;
	private String designacaoDeBanco;

	private String iddestinatario;
	private String idremetente;
	private String data;
	private String hora;
	private String nomeremetente;
	private String mensagem; 

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and updateUI
	 * run there, not on the worker thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			updateUI(msg);
		}
	};

	@Override
	public void run() {

		// Must run before the connection is opened, because the database and table suffixes are
		// read below.
		defineTabelaEBanco();

		Message message = new Message();

		try{
			Class.forName("com.mysql.jdbc.Driver");
			DriverManager.setLoginTimeout(30);
			Connection con = DriverManager.getConnection("jdbc:mysql://db.tracker.example/appdata"+designacaoDeBanco,"appdata"+designacaoDeBanco,"YOUR_DB_PASSWORD");
			try{
				PreparedStatement stmt = con.prepareStatement("select latitude, longitude, data, hora, adicional01 from rastreadorpessoal"+designacaoDeTabela+" where placa=?");
				stmt.setString(1, atributos.getPlacaRastreada());

				ResultSet rs;

				rs = stmt.executeQuery();

				// Only the latitude of the last matching row is kept.
				while ( rs.next() )
				{ 
					String s = rs.getString("latitude");
					atributos.setLatitudeStr(s);
				} 

				stmt.close();

				// A null latitude is taken to mean no row matched the tracked identifier, so
				// nothing is written.
				if(atributos.getLatitudeStr() == null)
				{
					message.what = 2;
					message.obj = "Usuário não encontrado";
					handler.sendMessage(message);
				}
				else
				{
					try{

						// Six positional values, in the table's column order: recipient, sender,
						// date, time, sender name, message.
						PreparedStatement prest = con.prepareStatement("insert into ondeestavoce values(?, ?, ?, ?, ?, ?)");
						prest.setString(1, iddestinatario);
						prest.setString(2, idremetente);
						prest.setString(3, data);
						prest.setString(4, hora);
						prest.setString(5, nomeremetente);
						prest.setString(6, mensagem);

						prest.executeUpdate();

						prest.close();

						con.close();

						message.what = 1;
						message.obj = "Dados transmitidos com sucesso";
						handler.sendMessage(message);
					}
					catch (Exception e){

						// insert failed (e.g. row already exists): update the existing row instead
						try{

							// Matches on the recipient and sender pair, so a repeated poke between
							// the same two users overwrites their row.
							PreparedStatement prest = con.prepareStatement("update ondeestavoce set iddestinatario=?, idremetente=?, data=?, hora=?, nomeremetente=?, mensagem=? where iddestinatario=? and idremetente=?");
							prest.setString(1, iddestinatario);
							prest.setString(2, idremetente);
							prest.setString(3, data);
							prest.setString(4, hora);
							prest.setString(5, nomeremetente);
							prest.setString(6, mensagem);
							prest.setString(7, iddestinatario);
							prest.setString(8, idremetente);

							prest.executeUpdate();

							prest.close();

							con.close();

							message.what = 1;
							message.obj = "Dados transmitidos com sucesso";
							handler.sendMessage(message);
						}
						catch (Exception e2)
						{
							con.close();
							// neither the insert nor the update went through
							message.what = 3;
							message.obj = "Erro: O aplicativo não conseguiu cutucar este usuário. Verifique se este usuário existe na rede do aplicativo ou se sua conexão com a internet está funcionando normalmente.";
							handler.sendMessage(message);
						}
					}
				}
			}
			catch(SQLException sqle)
			{
				// Any SQL error in the lookup or in the outer statements is reported as "user not
				// found" (code 2), not as a connection error.
				System.out.println("SQL statement is not executed!");
				message.what = 2;
				message.obj = "Usuário não encontrado";
				handler.sendMessage(message);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Database not conected");
			// Code 3 covers driver loading, connection failure and errors from closing the
			// connection.
			message.what = 3;
			message.obj = "Erro: O aplicativo não conseguiu cutucar este usuário. Verifique se este usuário existe na rede do aplicativo ou se sua conexão com a internet está funcionando normalmente.";
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carrega_cutuca);

		atributos = new Atributos();

		// Every field the worker thread reads is set here, on the UI thread, before the thread
		// starts. Date and time are taken when the screen opens, not when the row is written.
		this.atributos.setPlacaRastreada(acessaPlacaRastreada());

		placadoCarro = (TextView)findViewById(R.id.tvCarregandoMotorista);

		placadoCarro.setText(acessaPlacaRastreada());

		this.iddestinatario = acessaPlacaRastreada();
		this.idremetente = acessaPlaca();
		this.data = nowData();
		this.hora = nowHora();
		this.nomeremetente = acessaRenavam();
		this.mensagem = acessaFrase();

		// Moving this start above the assignments would let run() read null fields.
		Thread thread = new Thread(this);
		thread.start();

	}

	/**
	 * Codes: 1 success (fixed text, obj ignored), 2 not found, 3 error. Any other code leaves the
	 * status text unchanged.
	 */
	private void updateUI(Message msg){

		if(msg.what == 1)
		{
			((TextView)findViewById(R.id.tvStatusConexao)).setText("Usuário cutucado");
		}
		else if(msg.what == 2)
		{
			String texto = (String)msg.obj;
			TextView textView = (TextView)findViewById(R.id.tvStatusConexao);
			textView.setText(texto);  
		}
		else if(msg.what == 3)
		{
			String texto = (String)msg.obj;
			TextView textView = (TextView)findViewById(R.id.tvStatusConexao);
			textView.setText(texto); 
		}
	}

	/**
	 * Picks the suffixes from the first character of the tracked identifier. For example, "Abc123"
	 * gives table rastreadorpessoala with database suffix "34". Letters a–z and digits 0–9 map to
	 * themselves; anything else maps to "outros". The database suffix is "34" in every branch.
	 */
	public void defineTabelaEBanco(){

		//placa vazia cai no caso "outros"
		String placaRastreada = acessaPlacaRastreada();
		String chaveEscolhida = placaRastreada.isEmpty() ? "" : placaRastreada.substring(0, 1);
		chaveEscolhida = chaveEscolhida.toLowerCase();

		if("a".equals(chaveEscolhida)){
			designacaoDeTabela = "a"; 
			designacaoDeBanco = "34";
		}
		else if("b".equals(chaveEscolhida)){
			designacaoDeTabela = "b";
			designacaoDeBanco = "34";
		}
		else if("c".equals(chaveEscolhida)){
			designacaoDeTabela = "c";
			designacaoDeBanco = "34";	
		}
		else if("d".equals(chaveEscolhida)){
			designacaoDeTabela = "d";
			designacaoDeBanco = "34";
		}
		else if("e".equals(chaveEscolhida)){
			designacaoDeTabela = "e";
			designacaoDeBanco = "34";
		}
		else if("f".equals(chaveEscolhida)){
			designacaoDeTabela = "f";
			designacaoDeBanco = "34";
		}
		else if("g".equals(chaveEscolhida)){
			designacaoDeTabela = "g";
			designacaoDeBanco = "34";
		}
		else if("h".equals(chaveEscolhida)){
			designacaoDeTabela = "h";
			designacaoDeBanco = "34";
		}
		else if("i".equals(chaveEscolhida)){
			designacaoDeTabela = "i";
			designacaoDeBanco = "34";
		}
		else if("j".equals(chaveEscolhida)){
			designacaoDeTabela = "j";
			designacaoDeBanco = "34";
		}
		else if("k".equals(chaveEscolhida)){
			designacaoDeTabela = "k";
			designacaoDeBanco = "34";
		}
		else if("l".equals(chaveEscolhida)){
			designacaoDeTabela = "l";
			designacaoDeBanco = "34";
		}
		else if("m".equals(chaveEscolhida)){
			designacaoDeTabela = "m";
			designacaoDeBanco = "34";
		}
		else if("n".equals(chaveEscolhida)){
			designacaoDeTabela = "n";
			designacaoDeBanco = "34";
		}
		else if("o".equals(chaveEscolhida)){
			designacaoDeTabela = "o";
			designacaoDeBanco = "34";
		}
		else if("p".equals(chaveEscolhida)){
			designacaoDeTabela = "p";
			designacaoDeBanco = "34";
		}
		else if("q".equals(chaveEscolhida)){
			designacaoDeTabela = "q";
			designacaoDeBanco = "34";
		}
		else if("r".equals(chaveEscolhida)){
			designacaoDeTabela = "r";
			designacaoDeBanco = "34";
		}
		else if("s".equals(chaveEscolhida)){
			designacaoDeTabela = "s";
			designacaoDeBanco = "34";
		}
		else if("t".equals(chaveEscolhida)){
			designacaoDeTabela = "t";
			designacaoDeBanco = "34";
		}
		else if("u".equals(chaveEscolhida)){
			designacaoDeTabela = "u";
			designacaoDeBanco = "34";
		}
		else if("v".equals(chaveEscolhida)){
			designacaoDeTabela = "v";
			designacaoDeBanco = "34";
		}
		else if("w".equals(chaveEscolhida)){
			designacaoDeTabela = "w";
			designacaoDeBanco = "34";
		}
		else if("x".equals(chaveEscolhida)){
			designacaoDeTabela = "x";
			designacaoDeBanco = "34";
		}
		else if("y".equals(chaveEscolhida)){
			designacaoDeTabela = "y";
			designacaoDeBanco = "34";
		}
		else if("z".equals(chaveEscolhida)){
			designacaoDeTabela = "z";
			designacaoDeBanco = "34";
		}
		else if("1".equals(chaveEscolhida)){
			designacaoDeTabela = "1";
			designacaoDeBanco = "34";
		}
		else if("2".equals(chaveEscolhida)){
			designacaoDeTabela = "2";
			designacaoDeBanco = "34";
		}
		else if("3".equals(chaveEscolhida)){
			designacaoDeTabela = "3";
			designacaoDeBanco = "34";
		}
		else if("4".equals(chaveEscolhida)){
			designacaoDeTabela = "4";
			designacaoDeBanco = "34";
		}
		else if("5".equals(chaveEscolhida)){
			designacaoDeTabela = "5";
			designacaoDeBanco = "34";
		}
		else if("6".equals(chaveEscolhida)){
			designacaoDeTabela = "6";
			designacaoDeBanco = "34";
		}
		else if("7".equals(chaveEscolhida)){
			designacaoDeTabela = "7";
			designacaoDeBanco = "34";
		}
		else if("8".equals(chaveEscolhida)){
			designacaoDeTabela = "8";
			designacaoDeBanco = "34";
		}
		else if("9".equals(chaveEscolhida)){
			designacaoDeTabela = "9";
			designacaoDeBanco = "34";
		}
		else if("0".equals(chaveEscolhida)){
			designacaoDeTabela = "0";
			designacaoDeBanco = "34";
		}
		else{
			designacaoDeTabela = "outros";
			designacaoDeBanco = "34";
		}

	}
	
	public void voltar (View v){
		
		voltaMenu(v);
	}
}
