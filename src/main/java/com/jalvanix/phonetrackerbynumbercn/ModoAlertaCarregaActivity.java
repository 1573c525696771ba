package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvanix.phonetrackerbynumbercn.acessoaobd.RecebeDadosLocalizarCelular;
import com.jalvanix.phonetrackerbynumbercn.atributos.Atributos;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaDistancia;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverComparaHora;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverHoraInicial;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeFinal;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverLatitudeInicial;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ModoAlertaCarregaActivity extends ClasseBase implements RecebeDadosLocalizarCelular.RecebeDadosLocalizarCelularListener{	
	private String designacaoDeTabela;
	private String designacaoDeBanco;
	
	private String[] nome = new String[20];
	private String[] chave = new String[20];
	private String[] latitudeInicial = new String[20];
	private String[] longitudeInicial = new String[20];
	private String[] latitudeFinal = new String[20];
	private String[] longitudeFinal = new String[20];
	
	private String[] espaços = new String[20];
	private String[] quebraDeLinha = new String[20];
	
	private TextView placadoCarro;
	private TextView titulo;
	private TextView texto01;
	private Atributos atributos;
	
	private ProgressDialog progress;
	private AlertDialog alerta;
	private String latitudeInicialStr;
	private String longitudeInicialStr;
	static AlarmManager alarmManagerCordFinal;
	static PendingIntent pendingIntentCordFinal;
	static AlarmManager alarmManagerPrimeiraHora;
	static PendingIntent pendingIntentPrimeiraHora;
	static AlarmManager alarmManagerSegundaHora;
	static PendingIntent pendingIntentSegundaHora;
	static AlarmManager alarmManagerComparaHora;
	static PendingIntent pendingIntentComparaHora;
	static AlarmManager alarmManagerDetDesloc;
	static PendingIntent pendingIntentDetDesloc;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrega_modoalerta);
        
        // With no plate watched yet, the plate dialog opens instead of a lookup; saving it
        // reopens this screen.
        if(acessaPlacaRastreada().isEmpty()){
        	atributos = new Atributos();
        	escolhePlacaModoAlerta(getCurrentFocus());
        	return;
        }
        
        // This must run before anything else touches the plate.
        defineTabelaEBanco(); 
        
        atributos = new Atributos();
        
        atributos.setPlacaRastreada(acessaPlacaRastreada());
        
        inicializaTextViews();
        
        carregaDadosSalvos();
        
        // These two calls must come after carregaDadosSalvos, because both test nome, which is
        // only filled there.
        espaços = preencheEspacos();
        quebraDeLinha = preencheQuebraDeLinha();
        
        // Empty names contribute nothing, since their separator and line break are also "". Entry
        // 19 has no trailing line break. For example, names "Casa" and "" give "Casa: \n". This
        // text replaces the plate set by inicializaTextViews.
        placadoCarro.setText(
        nome[0]+espaços[0]+quebraDeLinha[0]+nome[1]+espaços[1]+quebraDeLinha[1]+nome[2]+espaços[2]+quebraDeLinha[2]+nome[3]+espaços[3]+quebraDeLinha[3]
      +nome[4]+espaços[4]+quebraDeLinha[4]+nome[5]+espaços[5]+quebraDeLinha[5]+nome[6]+espaços[6]+quebraDeLinha[6]+nome[7]+espaços[7]+quebraDeLinha[7]
        +nome[8]+espaços[8]+quebraDeLinha[8]+nome[9]+espaços[9]+quebraDeLinha[9]+nome[10]+espaços[10]+quebraDeLinha[10]+nome[11]+espaços[11]+quebraDeLinha[11]
        +nome[12]+espaços[12]+quebraDeLinha[12]+nome[13]+espaços[13]+quebraDeLinha[13]+nome[14]+espaços[14]+quebraDeLinha[14]+nome[15]+espaços[15]+quebraDeLinha[15]
        +nome[16]+espaços[16]+quebraDeLinha[16]+nome[17]+espaços[17]+quebraDeLinha[17]+nome[18]+espaços[18]+quebraDeLinha[18]+nome[19]+espaços[19] );

		progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.ModoAlertaCarregaActivity00));
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setIndeterminate(true);
		progress.show();        	
        //inicia a conexao com o servidor
		new RecebeDadosLocalizarCelular(ModoAlertaCarregaActivity.this, atributos.getPlacaRastreada()).execute();
}
            
	//metodo para ligar o botao forward ao onclick no xml	
	public void voltar(View v){
		volta(getCurrentFocus());
	}
	
	//metodo para ligar o botao forward ao onclick no xml	
	public void prosseguir(View v){
		AbrirIntentModoAlerta(getCurrentFocus());
	}
	
	//metodo para ligar o botao forward ao onclick no xml	
	public void voltarMenu(View v){
		voltaMenu(getCurrentFocus());
	}
	
	//metodo para ligar o botao forward ao onclick no xml	
	public void escolhePlacaModoAlerta(View v){		
		//infla o xml com a caixa de texto na classe de alerta
		View view = getLayoutInflater().inflate(R.layout.alerta_placacercar, null);
		//esse eh o campo de texto a ser inserido o codigo
		final EditText configPlacaRastreioLetraEt = (EditText) view.findViewById(R.id.configEtPlacaRastreioLetra);	
		//esse eh o texto que aparece abaixo do campo de texto
		final TextView avisoRastreioTv = (TextView) view.findViewById(R.id.AvisoRastreioTv);	

		//esse eh o botao salvar da classe de alerta
        view.findViewById(R.id.salvaPlacaRastreio).setOnClickListener(new View.OnClickListener() {
		// An empty string is passed as the number part, because this dialog collects only the
		// letter part of the plate.
		final String placaNumeroNulo = "";
           
			@Override
           	public void onClick(View v) {						
				atributos.setPlacaRastreadaLetra(configPlacaRastreioLetraEt.getText().toString().trim());
				
				// The value is trimmed first, so input made only of spaces also shows the warning
				// and keeps the dialog open.
				if(atributos.getPlacaRastreadaLetra().equals("")){
						    avisoRastreioTv.setText(getString(R.string.ModoAlertaCarregaActivity01));
				}else{
					salvarPlacaParaRastrear(atributos.getPlacaRastreadaLetra(), placaNumeroNulo);
					alerta.dismiss();
					// This reopens this same activity, so the plate just saved is read again and a
					// new server query starts.
					AbrirIntentModoAlerta(getCurrentFocus());
				}			
			}
        });

		//monta a classe de alerta e seu texto e inflacao( nesse caso foi a view acima atraves da classe inflater)
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        EditText input = new EditText(this);
        builder.setView(input);
        builder.setTitle(getString(R.string.ModoAlertaCarregaActivity02));
        //adiciona a view (xml infaldado a classe de alerta)
		builder.setView(view);      
		//cria a classe de alerta
		alerta = builder.create();
		//mostra a classe de alerta
        alerta.show();
	}
		
	//metodo para ligar o botao forward ao onclick no xml	
	public void AbrirIntentModoAlerta(View v){	
		// This launches a new instance of this same activity rather than a different screen.
		Intent itCarregaModoAlerta = new Intent();
		itCarregaModoAlerta.setClass(this, ModoAlertaCarregaActivity.class);
		startActivity(itCarregaModoAlerta);
	}
	
	private void updateUI(Message msg) {
		//codigo para conexao bem feita com resposta de localizacao
		if (msg.what == 1) {
			//elimina a barra de progresso
			progress.dismiss();
			// A null latitude is the signal for "plate not found". Only the general branch of
			// onConsultaConcluidaLocalizarCelular sets it, so what == 1 alone does not mean a
			// location arrived.
			if (atributos.getLatitudeStr() == null) {
				// The isFinishing checks keep dialogs from being shown on an activity that is
				// closing.
				if (! isFinishing()) {
			        //mostra a mensagem de nao encontrado no texto
					try{
                       //executa o metodo de mensagem em alerta
					   usuarioNaoEncontrado(getCurrentFocus());
                       //coloca a mensagem do xml em output
					   TextView textView = (TextView)findViewById(R.id.tvStatusConexaoModoAlerta);						
					   //coloca o texto no campo de status da conexao
					   textView.setText(getString(R.string.ModoAlertaCarregaActivity03));
					   titulo.setText(getString(R.string.ModoAlertaCarregaActivity04));
					   texto01.setText(getString(R.string.ModoAlertaCarregaActivity05));
			        }
			        catch(Exception ex) {	
			        } 
				}
			} else {
				if (! isFinishing()) {
					
					try{
						// All the alarms are started before the stored files are touched.
						// If the file work below throws, the alarms stay scheduled, and the status
						// texts are not updated because the catch swallows everything.
						pegaCoordenadaInicialAlarm(getCurrentFocus());
						pegaCoordenadaFinalAlarm(getCurrentFocus());
						detectaDeslocamentoAlarm(getCurrentFocus());
						pegaPrimeiraHora(getCurrentFocus());
						pegaSegundaHora(getCurrentFocus());
						comparaHoras(getCurrentFocus());
						
						String tempLatitude = atributos.getLatitudeStr();
			        	String tempLongitude = atributos.getLongitudeStr();
					   
			        	//substitui a primeira entrada "nao salvo" pela localizacao recebida e salva os dados
			        	int x;
			        	// This fills only the first slot whose initial latitude is exactly "nao
			        	// salvo". The latitude and longitude just received go into both the
			        	// initial and the final pair of that slot.
			        	for(x=0; x<20;x++){
			        		
			        		// Every slot holds a String here, because the readers always return 20
			        		// elements with "" as the default, so equals cannot hit a null.
			        		if(latitudeInicial[x].equals("nao salvo")){
			        			// These four calls strip every "nao salvo" line from the
			        			// coordinate files, not only the one for slot x.
			        			// salvarDadosFileWriter then rewrites all the files from the
			        			// arrays, so the other slots that still hold "nao salvo" are
			        			// written back.
			        			apagarLatitudeFinal("nao salvo");
			        			apagarLatitudeInicial("nao salvo");
			        			apagarLongitudeFinal("nao salvo");
			        			apagarLongitudeInicial("nao salvo");
			        			
				        		latitudeInicial[x]=tempLatitude;
				        		latitudeFinal[x]=tempLatitude;
				        		longitudeInicial[x]=tempLongitude;
				        		longitudeFinal[x]=tempLongitude;
				        		
					        	salvarDadosFileWriter();			        			
				        		// Setting x past 20 ends the loop after the first match, so at
				        		// most one slot is filled per response.
				        		x=30;
				        	}
			        	}
					   	// This runs whether or not a "nao salvo" slot was found, so it also runs
					   	// when all 20 slots already hold coordinates.
					   	setaEstatusCercaEletronica(true);
						alertaModoAlertaFurto(getCurrentFocus());
				        //coloca a mensagem do xml em output:
						TextView textView = (TextView)findViewById(R.id.tvStatusConexaoModoAlerta);						
					   	 //coloca o texto no campo de status da conexao
						textView.setText(getString(R.string.ModoAlertaCarregaActivity06));
						titulo.setText(getString(R.string.ModoAlertaCarregaActivity04));
						texto01.setText(getString(R.string.ModoAlertaCarregaActivity07));		
			        }
			        catch(Exception ex) {	
			        }
				}
			}				
		}
		else if (msg.what == 2) {
			// what == 2 carries the status text to show in msg.obj, and the titles are set to the
			// same texts as in the failure path.
			progress.dismiss();  
			String texto = (String) msg.obj;
			TextView textView = (TextView)findViewById(R.id.tvStatusConexaoModoAlerta);
			//coloca o texto no campo de status da conexao
			textView.setText(texto);
			titulo.setText(getString(R.string.ModoAlertaCarregaActivity04));
			texto01.setText(getString(R.string.ModoAlertaCarregaActivity05));
		}
		//codigo para exibir mensagem relativa a excecao detectada
		else if (msg.what == 3) {
			//elimina a barra de progresso
			progress.dismiss();
			//cria uma variavel texto e lhe pega a msg obj que sera expecifica para cada exececao tratada
			String texto = (String) msg.obj;
			//coloca a mensagem do xml em output:
			TextView textView =  (TextView) findViewById(R.id.tvStatusConexaoModoAlerta);
			//coloca o texto no campo de status da conexao
			textView.setText(texto);
			titulo.setText(getString(R.string.ModoAlertaCarregaActivity04));
			texto01.setText(getString(R.string.ModoAlertaCarregaActivity05));
		}
    }  

	public void inicializaTextViews(){
        placadoCarro = (TextView) findViewById(R.id.tvCarregandoMotoristaModoAlerta);
        // This is only a placeholder, because onCreate overwrites it with the list of saved names.
        placadoCarro.setText(acessaPlacaRastreada());
        
        //no caso de usuario existente na tabela:
        titulo = (TextView) findViewById(R.id.tvStatusModoAlertaTitulo);

        //no caso de usuario existente na tabela:
        texto01 = (TextView) findViewById(R.id.tvStatusModoAlertaTexto01);
	}
	
	//Define para qual tabela e banco enviar o usuario pela placa rastreada
	public void defineTabelaEBanco(){
		
	// Only the first character chooses the table, and it is lowercased first, so "ABC" and "abc"
	// both map to "a".
	String chaveEscolhida = acessaPlacaRastreada().substring(0,1);
	chaveEscolhida = chaveEscolhida.toLowerCase();
		if("a".equals(chaveEscolhida)){
			designacaoDeTabela="a";
			designacaoDeBanco="34";
		}else if("b".equals(chaveEscolhida)){
			designacaoDeTabela="b";
			designacaoDeBanco="34";
		}else if("c".equals(chaveEscolhida)){
			designacaoDeTabela="c";
			designacaoDeBanco="34";
		}else if("d".equals(chaveEscolhida)){
			designacaoDeTabela="d";
			designacaoDeBanco="34";
		}else if("e".equals(chaveEscolhida)){
			designacaoDeTabela="e";
			designacaoDeBanco="34";
		}else if("f".equals(chaveEscolhida)){
			designacaoDeTabela="f";
			designacaoDeBanco="34";
		}else if("g".equals(chaveEscolhida)){
			designacaoDeTabela="g";
			designacaoDeBanco="34";
			
		}else if("h".equals(chaveEscolhida)){
			designacaoDeTabela="h";
			designacaoDeBanco="34";
		}else if("i".equals(chaveEscolhida)){
			designacaoDeTabela="i";
			designacaoDeBanco="34";
		}else if("j".equals(chaveEscolhida)){
			designacaoDeTabela="j";
			designacaoDeBanco="34";
		}else if("k".equals(chaveEscolhida)){
			designacaoDeTabela="k";
			designacaoDeBanco="34";
			
		}else if("l".equals(chaveEscolhida)){
			designacaoDeTabela="l";
			designacaoDeBanco="34";
		}else if("m".equals(chaveEscolhida)){
			designacaoDeTabela="m";
			designacaoDeBanco="34";
		}else if("n".equals(chaveEscolhida)){
			designacaoDeTabela="n";
			designacaoDeBanco="34";
		}else if("o".equals(chaveEscolhida)){
			designacaoDeTabela="o";
			designacaoDeBanco="34";
		}else if("p".equals(chaveEscolhida)){
			designacaoDeTabela="p";
			designacaoDeBanco="34";
		}else if("q".equals(chaveEscolhida)){
			designacaoDeTabela="q";
			designacaoDeBanco="34";
		}else if("r".equals(chaveEscolhida)){
			designacaoDeTabela="r";
			designacaoDeBanco="34";
		}else if("s".equals(chaveEscolhida)){
			designacaoDeTabela="s";
			designacaoDeBanco="34";
			
		}else if("t".equals(chaveEscolhida)){
			designacaoDeTabela="t";
			designacaoDeBanco="34";
		}else if("u".equals(chaveEscolhida)){
			designacaoDeTabela="u";
			designacaoDeBanco="34";
		}else if("v".equals(chaveEscolhida)){
			designacaoDeTabela="v";
			designacaoDeBanco="34";
		}else if("w".equals(chaveEscolhida)){
			designacaoDeTabela="w";
			designacaoDeBanco="34";
		}else if("x".equals(chaveEscolhida)){
			designacaoDeTabela="x";
			designacaoDeBanco="34";
		}else if("y".equals(chaveEscolhida)){
			designacaoDeTabela="y";
			designacaoDeBanco="34";
		}else if("z".equals(chaveEscolhida)){
			designacaoDeTabela="z";
			designacaoDeBanco="34";
		}else if("1".equals(chaveEscolhida)){
			designacaoDeTabela="1";
			designacaoDeBanco="34";
		}else if("2".equals(chaveEscolhida)){
			designacaoDeTabela="2";
			designacaoDeBanco="34";
		}else if("3".equals(chaveEscolhida)){
			designacaoDeTabela="3";
			designacaoDeBanco="34";
		}else if("4".equals(chaveEscolhida)){
			designacaoDeTabela="4";
			designacaoDeBanco="34";
		}else if("5".equals(chaveEscolhida)){
			designacaoDeTabela="5";
			designacaoDeBanco="34";
		}else if("6".equals(chaveEscolhida)){
			designacaoDeTabela="6";
			designacaoDeBanco="34";
		}else if("7".equals(chaveEscolhida)){
			designacaoDeTabela="7";
			designacaoDeBanco="34";
		}else if("8".equals(chaveEscolhida)){
			designacaoDeTabela="8";
			designacaoDeBanco="34";
		}else if("9".equals(chaveEscolhida)){
			designacaoDeTabela="9";
			designacaoDeBanco="34";
		}else if("0".equals(chaveEscolhida)){
			designacaoDeTabela="0";
			designacaoDeBanco="34";
		}else{
			designacaoDeTabela="outros";
			designacaoDeBanco="34";
		}	
	}
	
	public void usuarioNaoEncontrado(View v){	    
		//elabora o aviso e exibe usando a classe AlertDialog.Builder  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//seta o titulo do aviso
		builder.setTitle(getString(R.string.ModoAlertaCarregaActivity08));
		//seta o texto do aviso   
		builder.setMessage(getString(R.string.ModoAlertaCarregaActivity09));
		//seta o botao do aviso e seu evento.
		builder.setPositiveButton(getString(R.string.ModoAlertaCarregaActivity10), new DialogInterface.OnClickListener() {		    		       
		public void onClick(DialogInterface dialog, int whichButton) {
		//ao pressionar o botao os botoes e o aviso serao elimentados
		dialog.dismiss();
		voltaMenu(getCurrentFocus());
			}
		});
		//mostra o aviso e seu botao
		builder.show();
	}
	
	public void alertaModoAlertaFurto(View v){	           
		//elabora o aviso e exibe usando a classe AlertDialog.Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//seta o titulo do aviso
		builder.setTitle(getString(R.string.ModoAlertaCarregaActivity11));
		//seta o texto do aviso   		    
		builder.setMessage(getString(R.string.ModoAlertaCarregaActivity12));
		//seta o botao do aviso e seu evento.
		builder.setPositiveButton(getString(R.string.ModoAlertaCarregaActivity13), new DialogInterface.OnClickListener() {		    		       
		public void onClick(DialogInterface dialog, int whichButton) {
		//ao pressionar o botao os botoes e o aviso serao elimentados
		dialog.dismiss();
		voltaMenu(getCurrentFocus());
		}
		});
		//mostra o aviso e seu botao
		builder.show();
	}

	public void pegaCoordenadaFinalAlarm(View v){	
		Intent intentCordFinal = new Intent(this, AlarmReceiverLatitudeFinal.class);
		// All the broadcast alarms use request code 111. They stay separate PendingIntents only
		// because each Intent targets a different receiver class. Pointing two of them at the same
		// class would make them share one alarm.
		pendingIntentCordFinal = PendingIntent.getBroadcast(this, 111, intentCordFinal, 0);
		//manager is now reference to alarm service
		alarmManagerCordFinal = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//dispara apos 4 minutos e repete a cada 5 minutos
		alarmManagerCordFinal.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 240000,
				300000, pendingIntentCordFinal);
	}
	
	public void detectaDeslocamentoAlarm(View v){	
		Intent intentDetectdesloc = new Intent(this, AlarmReceiverComparaDistancia.class);
		pendingIntentDetDesloc = PendingIntent.getBroadcast(this, 111, intentDetectdesloc, 0);
		//manager is now reference to alarm service
		alarmManagerDetDesloc = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//dispara apos 5 minutos e repete a cada 5 minutos
		alarmManagerDetDesloc.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000,
				300000, pendingIntentDetDesloc);
	}
	
	public void pegaPrimeiraHora(View v){	
		Intent intentPrimeiraHora = new Intent(this, AlarmReceiverHoraInicial.class);
		pendingIntentPrimeiraHora = PendingIntent.getBroadcast(this, 111, intentPrimeiraHora, 0);
		//manager is now reference to alarm service
		alarmManagerPrimeiraHora = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//setup
		alarmManagerPrimeiraHora.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 120000, 
				2400000, pendingIntentPrimeiraHora);
	}
	
	public void pegaSegundaHora(View v){	
		Intent intentSegundaHora = new Intent(this, AlarmReceiverHoraFinal.class);
		pendingIntentSegundaHora = PendingIntent.getBroadcast(this, 111, intentSegundaHora, 0);
		//manager is now reference to alarm service
		alarmManagerSegundaHora = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//setup
		alarmManagerSegundaHora.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1320000, 
				2400000, pendingIntentSegundaHora);
	}
	
	public void comparaHoras(View v){	
		Intent intentComparaHora = new Intent(this, AlarmReceiverComparaHora.class);
		pendingIntentComparaHora = PendingIntent.getBroadcast(this, 111, intentComparaHora, 0);
		//manager is now reference to alarm service
		alarmManagerComparaHora = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//setup
		alarmManagerComparaHora.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1380000, 
				2400000, pendingIntentComparaHora);
	}
	
	public void pegaCoordenadaInicialAlarm(View v){	
	//Cria uma intencao normal para, inicialmente pegar a localizacao com a coordenada inicial.	
		Intent intentAlarmCordInicial = new Intent(this, AlarmReceiverLatitudeInicial.class);
		//manager is now reference to alarm service
		AlarmManager alarmManagerCordInicial = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A trigger time of 1 ms after the epoch is already in the past, and AlarmManager fires
		// past alarms right away. This makes it a one-shot, immediate broadcast.
		int timeInicial = 1;
		alarmManagerCordInicial.set( AlarmManager.RTC_WAKEUP, timeInicial,
		PendingIntent.getBroadcast (this, 1, intentAlarmCordInicial, PendingIntent.FLAG_UPDATE_CURRENT));
		
		Toast.makeText(this, getString(R.string.ModoAlertaCarregaActivity14), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * All six arrays are replaced by fresh 20-element arrays. Because the six files are written
	 * together, index i across them refers to the same entry. The field initializers are
	 * discarded.
	 */
	public void carregaDadosSalvos(){    
	  	//Armazena todos os nomes da cerca salvos em um vetor	
	    	nome = acessaNomesModoAlerta();	    	
	    	chave = acessaChavesModoAlerta();
	    	latitudeInicial = acessaLatitudesInicialModoAlerta();
	    	longitudeInicial = acessaLongitudesInicialModoAlerta();
	    	latitudeFinal = acessaLatitudesFinalModoAlerta();
	    	longitudeFinal = acessaLongitudesFinalModoAlerta();	    	
	}
	
	/**
	 * This returns exactly 20 entries, one per line of the names file. Entries past the last line
	 * stay "", and lines beyond the 20th are ignored. If the file is missing, all 20 are "".
	 */
	public String[] acessaNomesModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] nomesResgatados = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;

		BufferedReader br = null;
			try {
				//Coloca o caminho do arquivo em br
				br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_nomes_modo_Alerta.txt"));
				int x = 0;
				//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
				while ((conteudo = br.readLine()) != null && x < 20) {
				//coloca o conteudo lido na variavel conteudo em cada celula do vetor nomesResgatados    	
					nomesResgatados[x] = conteudo;
					x++;
				}
	
			} catch (Exception e) {
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
				try {
					// When the file could not be opened, br is null, and the NullPointerException
					// from close is swallowed by the empty catch.
					br.close();
				} catch (Exception ex){
					}
			}
		return nomesResgatados;
	}
	
	/**
	 * This reads the keys file with the same 20-entry, "" default rules as acessaNomesModoAlerta.
	 */
	public String[] acessaChavesModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] chavesResgatadas = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;
		BufferedReader br = null;
		
		try {
			//Coloca o caminho do arquivo em br
			br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_chaves_modo_Alerta.txt"));
			int x = 0;
			//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
			while ((conteudo = br.readLine()) != null && x < 20) {
			//coloca o conteudo lido na variavel conteudo em cada celula do vetor chavesResgatadas    	
				chavesResgatadas[x] = conteudo;
				x++;
				}
			} catch (Exception e) {
			    Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
				} finally {
					try {
						br.close();
				    } catch (Exception ex) {
					}
					}

		return chavesResgatadas;
	}
	
	/**
	 * This reads the initial-latitude file with the same 20-entry, "" default rules as
	 * acessaNomesModoAlerta.
	 */
	public String[] acessaLatitudesInicialModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] latitudesResgatadas = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;
		BufferedReader br = null;
		
		try {
			//Coloca o caminho do arquivo em br
			br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_latitudes_inicial_modo_Alerta.txt"));
			int x = 0;
			//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
			while ((conteudo = br.readLine()) != null && x < 20) {
			//coloca o conteudo lido na variavel conteudo em cada celula do vetor latitudesResgatadas    	
				latitudesResgatadas[x] = conteudo;
				x++;
				}
			} catch (Exception e) {
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
				} finally {
					try {
						br.close();
				    } catch (Exception ex) {
					}
					}

		return latitudesResgatadas;
	}
	
	/**
	 * This reads the initial-longitude file with the same 20-entry, "" default rules as
	 * acessaNomesModoAlerta.
	 */
	public String[] acessaLongitudesInicialModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] longitudesResgatadas = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;
		BufferedReader br = null;
		
		try {
			//Coloca o caminho do arquivo em br
			br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_longitudes_inicial_modo_Alerta.txt"));
			int x = 0;
			//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
			while ((conteudo = br.readLine()) != null && x < 20) {
			//coloca o conteudo lido na variavel conteudo em cada celula do vetor longitudesResgatadas    	
				longitudesResgatadas[x] = conteudo;
				x++;
				}
			} catch (Exception e) {
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}

		return longitudesResgatadas;
	}
	
	/**
	 * This reads the final-latitude file with the same 20-entry, "" default rules as
	 * acessaNomesModoAlerta.
	 */
	public String[] acessaLatitudesFinalModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] latitudesResgatadas = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;
		BufferedReader br = null;
		
		try {
			//Coloca o caminho do arquivo em br
			br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_latitudes_final_modo_Alerta.txt"));
			int x = 0;
			//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
			while ((conteudo = br.readLine()) != null && x < 20) {
			//coloca o conteudo lido na variavel conteudo em cada celula do vetor latitudesResgatadas    	
				latitudesResgatadas[x] = conteudo;
				x++;
				}
			} catch (Exception e) {
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}

		return latitudesResgatadas;
	}
	
	/**
	 * This reads the final-longitude file with the same 20-entry, "" default rules as
	 * acessaNomesModoAlerta.
	 */
	public String[] acessaLongitudesFinalModoAlerta() {
		//cria o vetor para receber as strings salvas no arquivo
		String[] longitudesResgatadas = { "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "",
		                               "", "", "", "", "" };
		//Variavel auxiliar para ler as strings do arquivo
		String conteudo;
		BufferedReader br = null;
		
		try {
			//Coloca o caminho do arquivo em br
			br = new BufferedReader(new FileReader(getFilesDir().getPath() + "/arquivo_longitudes_final_modo_Alerta.txt"));
			int x = 0;
			//loop simples ate variavel ter conteudo nulo (nao tem mais linhas a ler)
			while ((conteudo = br.readLine()) != null && x < 20) {
			//coloca o conteudo lido na variavel conteudo em cada celula do vetor longitudesResgatadas    	
				longitudesResgatadas[x] = conteudo;
				x++;
				}
			} catch (Exception e) {
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}

		return longitudesResgatadas;
	}
 
	public String[] preencheEspacos(){
    	//cria o vetor auxiliar que servida para monitorar se existe ou nao nomes de cerca salvas    	
    	//esse vetor eh para poder acrescentar espaco automaticamente quando tiver nomes salvos
    	String[] aux = {"","","","","","","","","","","","","","","","","","","",""};
          	
       	if(nome[0].equals("")){} else{
    		aux[0] = ": ";
    	}
       	if(nome[1].equals("")){} else{
    		aux[1] = ": ";
    	}
       	if(nome[2].equals("")){} else{
    		aux[2] = ": ";
    	}
       	if(nome[3].equals("")){} else{
    		aux[3] = ": ";
    	}
       	if(nome[4].equals("")){} else{
    		aux[4] = ": ";
    	}
       	if(nome[5].equals("")){} else{
    		aux[5] = ": ";
    	}
       	if(nome[6].equals("")){} else{
    		aux[6] = ": ";
    	}
       	if(nome[7].equals("")){} else{
    		aux[7] = ": ";
    	}
       	if(nome[8].equals("")){} else{
    		aux[8] = ": ";
    	}
       	if(nome[9].equals("")){} else{
    		aux[9] = ": ";
    	}
       	if(nome[10].equals("")){} else{
    		aux[10] = ": ";
    	}
       	if(nome[11].equals("")){} else{
    		aux[11] = ": ";
    	}
       	if(nome[12].equals("")){} else{
    		aux[12] = ": ";
    	}
       	if(nome[13].equals("")){} else{
    		aux[13] = ": ";
    	}
       	if(nome[14].equals("")){} else{
    		aux[14] = ": ";
    	}
       	if(nome[15].equals("")){} else{
    		aux[15] = ": ";
    	}
       	if(nome[16].equals("")){} else{
    		aux[16] = ": ";
    	}
       	if(nome[17].equals("")){} else{
    		aux[17] = ": ";
    	}
       	if(nome[18].equals("")){} else{
    		aux[18] = ": ";
    	}
       	if(nome[19].equals("")){} else{
    		aux[19] = ": ";
    	}

       	return aux;
    }
	
    public String[] preencheQuebraDeLinha(){
    	//cria o vetor que outimiza os espaços do xml quebrando linha
    	String[] aux = {"","","","","","","","","","","","","","","","","","","",""};

    	if(nome[0].equals("")){} else{
        	aux[0] ="\n";
    	}
       	if(nome[1].equals("")){} else{
    		aux[1] = "\n";
    	}
       	if(nome[2].equals("")){} else{
    		aux[2] = "\n";
    	}
       	if(nome[3].equals("")){} else{
    		aux[3] = "\n";
    	}
       	if(nome[4].equals("")){} else{
    		aux[4] = "\n";
    	}
       	if(nome[5].equals("")){} else{
    		aux[5] = "\n";
    	}
       	if(nome[6].equals("")){} else{
    		aux[6] = "\n";
    	}
       	if(nome[7].equals("")){} else{
    		aux[7] = "\n";
    	}
       	if(nome[8].equals("")){} else{
    		aux[8] = "\n";
    	}
       	if(nome[9].equals("")){} else{
    		aux[9] = "\n";
    	}
       	if(nome[10].equals("")){} else{
    		aux[10] = "\n";
    	}
       	if(nome[11].equals("")){} else{
    		aux[11] = "\n";
    	}
       	if(nome[12].equals("")){} else{
    		aux[12] = "\n";
    	}
       	if(nome[13].equals("")){} else{
    		aux[13] = "\n";
    	}
       	if(nome[14].equals("")){} else{
    		aux[14] = "\n";
    	}
       	if(nome[15].equals("")){} else{
    		aux[15] = "\n";
    	}
       	if(nome[16].equals("")){} else{
    		aux[16] = "\n";
    	}       	
       	if(nome[17].equals("")){} else{
    		aux[17] = "\n";
    	}
       	if(nome[18].equals("")){} else{
    		aux[18] = "\n";
    	}
       	if(nome[19].equals("")){} else{
    		aux[19] = "\n";
    	}
       	return aux;
    }	
    
    public void apagarNome(String nome) {
		// This rewrites the file through a temp copy that keeps every line whose trimmed form
		// differs from the trimmed argument. The kept lines are written untrimmed, each followed
		// by "\n".
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_nomes_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_nomes_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		// A null argument throws NullPointerException here, before any file is opened, and nothing
		// catches it.
		String lineToRemove = nome.trim();
		String currentLine;
		String trimmedLine;

		try {
			// If the file does not exist, the FileReader throws. The error is logged and the file
			// is left as it was.
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	} 
    
    public void apagarChave(String chave) {
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_chaves_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_chaves_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		String lineToRemove = chave.trim();
		String currentLine;
		String trimmedLine;

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	}
    
    public void apagarLatitudeInicial(String latitude) {
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_latitudes_inicial_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_latitudes_inicial_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		String lineToRemove = latitude.trim();
		String currentLine;
		String trimmedLine;

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	} 
    
    public void apagarLongitudeInicial(String longitude) {
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_longitudes_inicial_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_longitudes_inicial_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		String lineToRemove = longitude.trim();
		String currentLine;
		String trimmedLine;

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	} 
    
    public void apagarLatitudeFinal(String latitude) {
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_latitudes_final_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_latitudes_final_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		String lineToRemove = latitude.trim();
		String currentLine;
		String trimmedLine;

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	} 
    
    public void apagarLongitudeFinal(String longitude) {
		File inputFile = new File(getFilesDir().getPath() + "/arquivo_longitudes_final_modo_Alerta.txt");
		File tempFile = new File(getFilesDir().getPath() + "/tmparquivo_longitudes_final_modo_Alerta.txt");
		
		BufferedReader reader = null;
        BufferedWriter writer = null;
        
		String lineToRemove = longitude.trim();
		String currentLine;
		String trimmedLine;

		try {
			reader = new BufferedReader(new FileReader(inputFile));
			writer = new BufferedWriter(new FileWriter(tempFile));

			// add all file lines except the one to be removed to the temp file
			while ((currentLine = reader.readLine()) != null) {
				
			//Metodo trim () --> Ele eliminara a quebra de linha atras do nome, ou seja
		    //ele coloca o nome limpo e sem qualquer tipo de quebra no final
				
				trimmedLine = currentLine.trim();// delete all empty spaces/free spaces
			if (!trimmedLine.equals(lineToRemove)) {
				writer.write(currentLine + "\n"); // add line without empty
				}
			}

			tempFile.renameTo(inputFile); // replace inputFile with tempFile
			writer.close();
			
			} catch (Exception e) {
				//para a exception qualquer for capturar ao ler e a exibir uma mensagem de erro.
				Log.e("Erros", "Erro ao ler arquivo do Internal Storage", e);
			} finally {
			//no final as streams são fechadas as que estiverem abertas
			    if (reader == null && writer == null) {
				}
			else  {
				try {
					reader.close();
					writer.close();
				    }catch (Exception e){
				    }
			}
		}
	} 
    
    /**
     * The order matters. The values are deleted first and then appended again in array order, so
     * line i of each of the six files keeps describing the same entry. Appending without the
     * delete would duplicate every entry.
     */
    public void salvarDadosFileWriter(){
    	apagaDados();
    	salvaDados();
    }
    
    /**
     * Each call removes every line whose trimmed text equals the trimmed value. Duplicate values
     * are all removed at once, and an empty value removes the blank lines. Entries are matched by
     * value and not by position.
     */
    public void apagaDados(){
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
    
    //este metodo salva os dados usando a classe FileWriter para isso
    //esse e o metodo q salva
    public void salvaDados(){
    	if(nome[0].equals("")){     	
    	}else{
    	salvarNomeFr(nome[0]);
    	salvarChaveFr(chave[0]);
       	salvarLatitudeFrInicial(latitudeInicial[0]);
       	salvarLongitudeFrInicial(longitudeInicial[0]);
       	salvarLatitudeFrFinal(latitudeFinal[0]);
       	salvarLongitudeFrFinal(longitudeFinal[0]);
    	}
       	if(nome[1].equals("")){     	
    	}else{
    	salvarNomeFr(nome[1]);
    	salvarChaveFr(chave[1]);
       	salvarLatitudeFrInicial(latitudeInicial[1]);
       	salvarLongitudeFrInicial(longitudeInicial[1]);
       	salvarLatitudeFrFinal(latitudeFinal[1]);
       	salvarLongitudeFrFinal(longitudeFinal[1]);
    	}
       	if(nome[2].equals("")){     	
    	}else{
    	salvarNomeFr(nome[2]);
    	salvarChaveFr(chave[2]);
       	salvarLatitudeFrInicial(latitudeInicial[2]);
       	salvarLongitudeFrInicial(longitudeInicial[2]);
       	salvarLatitudeFrFinal(latitudeFinal[2]);
       	salvarLongitudeFrFinal(longitudeFinal[2]);
    	}
       	if(nome[3].equals("")){     	
    	}else{
    	salvarNomeFr(nome[3]);
    	salvarChaveFr(chave[3]);
       	salvarLatitudeFrInicial(latitudeInicial[3]);
       	salvarLongitudeFrInicial(longitudeInicial[3]);
       	salvarLatitudeFrFinal(latitudeFinal[3]);
       	salvarLongitudeFrFinal(longitudeFinal[3]);
    	}
       	if(nome[4].equals("")){     	
    	}else{
    	salvarNomeFr(nome[4]);
    	salvarChaveFr(chave[4]);
       	salvarLatitudeFrInicial(latitudeInicial[4]);
       	salvarLongitudeFrInicial(longitudeInicial[4]);
       	salvarLatitudeFrFinal(latitudeFinal[4]);
       	salvarLongitudeFrFinal(longitudeFinal[4]);
    	}
       	if(nome[5].equals("")){     	
    	}else{
    	salvarNomeFr(nome[5]);
    	salvarChaveFr(chave[5]);
       	salvarLatitudeFrInicial(latitudeInicial[5]);
       	salvarLongitudeFrInicial(longitudeInicial[5]);
       	salvarLatitudeFrFinal(latitudeFinal[5]);
       	salvarLongitudeFrFinal(longitudeFinal[5]);
    	}
       	if(nome[6].equals("")){     	
    	}else{
    	salvarNomeFr(nome[6]);
    	salvarChaveFr(chave[6]);
       	salvarLatitudeFrInicial(latitudeInicial[6]);
       	salvarLongitudeFrInicial(longitudeInicial[6]);
       	salvarLatitudeFrFinal(latitudeFinal[6]);
       	salvarLongitudeFrFinal(longitudeFinal[6]);
    	}
       	if(nome[7].equals("")){     	
    	}else{
    	salvarNomeFr(nome[7]);
    	salvarChaveFr(chave[7]);
       	salvarLatitudeFrInicial(latitudeInicial[7]);
       	salvarLongitudeFrInicial(longitudeInicial[7]);
       	salvarLatitudeFrFinal(latitudeFinal[7]);
       	salvarLongitudeFrFinal(longitudeFinal[7]);
    	}
       	if(nome[8].equals("")){     	
    	}else{
    	salvarNomeFr(nome[8]);
    	salvarChaveFr(chave[8]);
       	salvarLatitudeFrInicial(latitudeInicial[8]);
       	salvarLongitudeFrInicial(longitudeInicial[8]);
       	salvarLatitudeFrFinal(latitudeFinal[8]);
       	salvarLongitudeFrFinal(longitudeFinal[8]);
    	}
       	if(nome[9].equals("")){     	
    	}else{
    	salvarNomeFr(nome[9]);
    	salvarChaveFr(chave[9]);
       	salvarLatitudeFrInicial(latitudeInicial[9]);
       	salvarLongitudeFrInicial(longitudeInicial[9]);
       	salvarLatitudeFrFinal(latitudeFinal[9]);
       	salvarLongitudeFrFinal(longitudeFinal[9]);
    	}
       	if(nome[10].equals("")){     	
    	}else{
    	salvarNomeFr(nome[10]);
    	salvarChaveFr(chave[10]);
       	salvarLatitudeFrInicial(latitudeInicial[10]);
       	salvarLongitudeFrInicial(longitudeInicial[10]);
       	salvarLatitudeFrFinal(latitudeFinal[10]);
       	salvarLongitudeFrFinal(longitudeFinal[10]);
    	}
       	if(nome[11].equals("")){     	
    	}else{
    	salvarNomeFr(nome[11]);
    	salvarChaveFr(chave[11]);
       	salvarLatitudeFrInicial(latitudeInicial[11]);
       	salvarLongitudeFrInicial(longitudeInicial[11]);
       	salvarLatitudeFrFinal(latitudeFinal[11]);
       	salvarLongitudeFrFinal(longitudeFinal[11]);
    	}
       	if(nome[12].equals("")){     	
    	}else{
    	salvarNomeFr(nome[12]);
    	salvarChaveFr(chave[12]);
       	salvarLatitudeFrInicial(latitudeInicial[12]);
       	salvarLongitudeFrInicial(longitudeInicial[12]);
       	salvarLatitudeFrFinal(latitudeFinal[12]);
       	salvarLongitudeFrFinal(longitudeFinal[12]);
    	}
       	if(nome[13].equals("")){     	
    	}else{
    	salvarNomeFr(nome[13]);
    	salvarChaveFr(chave[13]);
       	salvarLatitudeFrInicial(latitudeInicial[13]);
       	salvarLongitudeFrInicial(longitudeInicial[13]);
       	salvarLatitudeFrFinal(latitudeFinal[13]);
       	salvarLongitudeFrFinal(longitudeFinal[13]);
    	}
       	if(nome[14].equals("")){     	
    	}else{
    	salvarNomeFr(nome[14]);
    	salvarChaveFr(chave[14]);
       	salvarLatitudeFrInicial(latitudeInicial[14]);
       	salvarLongitudeFrInicial(longitudeInicial[14]);
       	salvarLatitudeFrFinal(latitudeFinal[14]);
       	salvarLongitudeFrFinal(longitudeFinal[14]);
    	}
       	if(nome[15].equals("")){     	
    	}else{
    	salvarNomeFr(nome[15]);
    	salvarChaveFr(chave[15]);
       	salvarLatitudeFrInicial(latitudeInicial[15]);
       	salvarLongitudeFrInicial(longitudeInicial[15]);
       	salvarLatitudeFrFinal(latitudeFinal[15]);
       	salvarLongitudeFrFinal(longitudeFinal[15]);
    	}
       	if(nome[16].equals("")){     	
    	}else{
    	salvarNomeFr(nome[16]);
    	salvarChaveFr(chave[16]);
       	salvarLatitudeFrInicial(latitudeInicial[16]);
       	salvarLongitudeFrInicial(longitudeInicial[16]);
       	salvarLatitudeFrFinal(latitudeFinal[16]);
       	salvarLongitudeFrFinal(longitudeFinal[16]);
    	}
       	if(nome[17].equals("")){     	
    	}else{
    	salvarNomeFr(nome[17]);
    	salvarChaveFr(chave[17]);
       	salvarLatitudeFrInicial(latitudeInicial[17]);
       	salvarLongitudeFrInicial(longitudeInicial[17]);
       	salvarLatitudeFrFinal(latitudeFinal[17]);
       	salvarLongitudeFrFinal(longitudeFinal[17]);
    	}
       	if(nome[18].equals("")){     	
    	}else{
    	salvarNomeFr(nome[18]);
    	salvarChaveFr(chave[18]);
       	salvarLatitudeFrInicial(latitudeInicial[18]);
       	salvarLongitudeFrInicial(longitudeInicial[18]);
       	salvarLatitudeFrFinal(latitudeFinal[18]);
       	salvarLongitudeFrFinal(longitudeFinal[18]);
    	}
       	if(nome[19].equals("")){     	
    	}else{
    	salvarNomeFr(nome[19]);
    	salvarChaveFr(chave[19]);
       	salvarLatitudeFrInicial(latitudeInicial[19]);
       	salvarLongitudeFrInicial(longitudeInicial[19]);
       	salvarLatitudeFrFinal(latitudeFinal[19]);
       	salvarLongitudeFrFinal(longitudeFinal[19]);
    	}
    }
    
    /**
     * The file is opened in append mode, so each call adds one line at the end. If the file does
     * not exist it is created.
     */
    public void salvarNomeFr(String nome) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_nomes_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(nome + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		// If the FileWriter constructor threw, fileWriter is still null here. The resulting
		// NullPointerException is swallowed by the empty catch.
		fileWriter.close();
	} catch (Exception e) {
		}
	}
    }
    
    public void salvarChaveFr(String chave) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_chaves_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(chave + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		fileWriter.close();
	} catch (Exception e) {
		}
	}
    }
    
    public void salvarLatitudeFrInicial(String latitude) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_latitudes_inicial_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(latitude + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		fileWriter.close();
	} catch (Exception e) {
		}
	}
    }
    
    public void salvarLongitudeFrInicial(String longitude) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_longitudes_inicial_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(longitude + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		fileWriter.close();
	} catch (Exception e) {
		}
	}
    }
    
    public void salvarLatitudeFrFinal(String latitude) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_latitudes_final_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(latitude + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		fileWriter.close();
	} catch (Exception e) {
		}
	}
    }
    
    public void salvarLongitudeFrFinal(String longitude) {
    	FileWriter fileWriter = null;
	
    try {
        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
		File file = new File(getFilesDir().getPath() + "/arquivo_longitudes_final_modo_Alerta.txt");
        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
		fileWriter = new FileWriter(file, true);
        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
		fileWriter.append(longitude + "\n");
		    fileWriter.flush();	
    } catch (IOException ex) {
		Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
    } finally {
    //no final as streams são fechadas as que estiverem abertas
	try {
		fileWriter.close();
	} catch (Exception e) {
	}
	}
    }

    /**
     * This appends to a separate file that none of the readers or deleters in this class use.
     */
    public void salvarTamCercaFr(String tamanhoCerca) {
		FileWriter fileWriter = null;
	
	    try {
	        //cria um variavel do tipo file tendo como parametro o caminho do arquivo internal storage mais o default path
			File file = new File(getFilesDir().getPath() + "/arquivo_tamcerca_modo_Alerta.txt");
	        //cria um varivel do tipo File Writer tendo como parametro o file e o boolean true para acrescentar ao final
			fileWriter = new FileWriter(file, true);
	        //agora usa o metod append do fileWriter para salvar a string mais a quebra de linha
			fileWriter.append(tamanhoCerca + "\n");
			    fileWriter.flush();	
	    } catch (IOException ex) {		
			Log.e("Erros", "Erro ao salvar usando Internal Storage", ex);
	    } finally {
	    //no final as streams são fechadas as que estiverem abertas
		try {
			fileWriter.close();
		} catch (Exception e) {
			}
		}
    }
    
	//Usa essa interface do do lisner como sendo a clase abstrata da thread
	//Ela sera usada para implementar a rotina de acao do post de resposta do servidor
	//Basicamento ela le a resposta do servidor e chama um handler (Message Queue) 
	//que me da o poder de modificar variaveis na Thread UI do aplicativo, pois
	//Os processos de requisicao ao servidor nakele caso usa uma Thread a parte da Thread
	//ui do Aplicativo. Eu tenho que criar um asyntask executar em para mano (Thred)
	// e uma mensage handler,que sera chamado quando a tarefa em asyntask acabar para recamar 
	//as mensagens que sera exibidas para o usuario.
	@Override
	public void onConsultaConcluidaLocalizarCelular(String resposta) {		
		
		Message message = new Message();
		
		// The listener is called with the server reply, which is either the literal "erro", ";;;;"
		// for no location, or semicolon-separated fields whose first two are latitude and
		// longitude. A null reply throws here.
		if (resposta.equals("erro")) {
		message.what = 3;
		message.obj = getString(R.string.ModoAlertaCarregaActivity15);
		
		handler.sendMessage(message);	
			
		} else if (resposta.equals(";;;;")) {
		//resposta sem dados de localizacao
		message.what = 1;
		message.obj = getString(R.string.ModoAlertaCarregaActivity16);
		handler.sendMessage(message);
		} else {
		// The limit -1 keeps trailing empty fields, so a reply with empty fields at the end
		// still gives the five fields read below.
		String[] dados = resposta.split(";", -1);
		String latitudeRecebida = dados[0];
		atributos.setLatitudeStr(latitudeRecebida);
		String longitudeRecebida = dados[1];
		atributos.setLongitudeStr(longitudeRecebida);
		String dadoTres = dados[2];
		String dadoQuatro = dados[3];
		String dadoCinco = dados[4];
				
		// para dar sinal ao handler que tudo ocorreu bem
		message.what = 1;
		message.obj = getString(R.string.ModoAlertaCarregaActivity16);
		handler.sendMessage(message);
	    }
    }		
		
	/**
	 * The handler is created while the activity is being constructed, so it is bound to the main
	 * thread's looper. That lets updateUI touch views even when the listener above is called from
	 * the background task's thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		updateUI(msg);
		}
	};
}
