package com.jalvanix.phonetrackerbynumbercn;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverSincronizaGPS;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverTransmite;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Classe base de todas as telas: preferências do aplicativo (um arquivo preferencias_N por dado,
 * como nos serviços), data e hora atuais e a navegação comum.
 */
public class ClasseBase extends Activity {

	/**
	 * Date as day-month-year and time as 24-hour, so 9:00:05 in the morning on 1 February 2024
	 * gives "01-02-2024" and "09:00:05", the form the tests also write into the data and hora
	 * columns.
	 */
	private static final String DATE_FORMAT_NOW_Hora = "HH:mm:ss";
	private static final String DATE_FORMAT_NOW_Data = "dd-MM-yyyy";

	//data e hora atuais
	public static String nowData() {
		// A new SimpleDateFormat on every call, because the class is not thread-safe and
		// ServiceTransmite calls these from its own thread.
		return new SimpleDateFormat(DATE_FORMAT_NOW_Data, Locale.getDefault()).format(new Date());
	}

	public static String nowHora() {
		return new SimpleDateFormat(DATE_FORMAT_NOW_Hora, Locale.getDefault()).format(new Date());
	}

	//tabela do servidor escolhida pelo primeiro caractere da placa: a-z e 0-9, senão "outros"
	public static String tabelaDaPlaca(String placa) {
		// Only the first character picks the table: "ABC1234" gives "a", "#123" gives "outros".
		// The plate must not be empty, or substring throws.
		String chaveEscolhida = placa.substring(0, 1).toLowerCase();
		return chaveEscolhida.matches("[a-z0-9]") ? chaveEscolhida : "outros";
	}

	//linhas de um arquivo do Internal Storage; nenhuma quando ele não existe
	public static List<String> leLinhas(Context context, String arquivo) {
		List<String> linhas = new ArrayList<>();
		// The name is appended straight to the files directory path, so it must begin with "/". A
		// missing file gives an empty list; a read error partway keeps the lines already read.
		try (BufferedReader br = new BufferedReader(new FileReader(context.getFilesDir().getPath() + arquivo))) {
			String linha;
			while ((linha = br.readLine()) != null) {
				linhas.add(linha);
			}
		} catch (Exception e) {
		}
		return linhas;
	}

	//resposta do servidor lida até o fim: ela pode chegar em várias leituras
	public static String leAteOFim(Reader reader, char[] buffer) throws IOException {
		// The buffer is reused on every read, so only the first lidos characters of each read are
		// appended.
		StringBuilder resposta = new StringBuilder();
		int lidos;
		while ((lidos = reader.read(buffer)) != -1) {
			resposta.append(buffer, 0, lidos);
		}
		return resposta.toString();
	}

	//navegação
	public void volta(View v) {
		finish();
	}

	public void voltaMenu(View v) {
		Intent itMenu = new Intent();
		itMenu.setClass(this, MenuActivity.class);
		// If the menu is already in the back stack, the screens above it are closed instead of
		// another menu being stacked.
		itMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(itMenu);
	}

	public void cadastrar(View v) {
		Intent itAviso2 = new Intent();
		itAviso2.setClass(this, Aviso2Activity.class);
		startActivity(itAviso2);
	}

	public void transmitir(View v) {
		Intent itTransmitindo = new Intent();
		itTransmitindo.setClass(this, TimerActivity.class);
		startActivity(itTransmitindo);
	}

	public void paraTransmissão(View v) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// A cancel finds an alarm only through an equal PendingIntent, so the receiver class,
		// action and request code must stay as TimerActivity scheduled them.
		alarmManager.cancel(pendingIntentTransmissao(AlarmReceiverSincronizaGPS.class, AlarmReceiverSincronizaGPS.ACTION));
		alarmManager.cancel(pendingIntentTransmissao(AlarmReceiverTransmite.class, AlarmReceiverTransmite.ACTION));
		setaEstatusAtivado(false);
	}

	//o mesmo PendingIntent agenda (TimerActivity) e cancela (paraTransmissão) cada alarme de transmissão
	public PendingIntent pendingIntentTransmissao(Class<?> receiver, String acao) {
		Intent intent = new Intent(this, receiver);
		intent.setAction(acao);
		// Both alarms use request code 0; they stay distinct because their intents differ in
		// component and action.
		return PendingIntent.getBroadcast(this, 0, intent, 0);
	}

	//acesso às preferências
	private String acessaTexto(int grupo, String chave, String padrao) {
		// Each value lives in its own file, "preferencias_" plus the group. Services open some of
		// these files directly by name and key (for example 1, 8, 10), so group numbers and keys
		// must not change.
		return getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).getString(chave, padrao);
	}

	private void salvarTexto(int grupo, String chave, String texto) {
		// commit() finishes writing before it returns, unlike apply().
		getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).edit().putString(chave, texto).commit();
	}

	private int acessaNumero(int grupo, String chave, int padrao) {
		return getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).getInt(chave, padrao);
	}

	private void salvarNumero(int grupo, String chave, int numero) {
		getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).edit().putInt(chave, numero).commit();
	}

	private boolean acessaEstatus(int grupo, String chave) {
		return getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).getBoolean(chave, false);
	}

	private void salvarEstatus(int grupo, String chave, boolean estatus) {
		getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE).edit().putBoolean(chave, estatus).commit();
	}

	public void salvarPlaca(String letra, String numero) {
		salvarTexto(1, "PLACA", letra + numero);
	}

	public String acessaPlaca() {
		// "Nenhuma" is also the default that ServiceTransmite uses when it reads the plate.
		return acessaTexto(1, "PLACA", "Nenhuma");
	}

	public void salvarPlacaParaRastrear(String letra, String numero) {
		salvarTexto(10, "PLACARASTREIO", letra + numero);
	}

	public String acessaPlacaRastreada() {
		return acessaTexto(10, "PLACARASTREIO", "");
	}

	public String acessaNomeParaRastrear() {
		return acessaTexto(11, "NOMERASTREIO", "");
	}

	public void estatusRegistrado(boolean registrado) {
		salvarEstatus(2, "REGISTRADO", registrado);
	}

	public boolean acessaEstatusRegistrado() {
		return acessaEstatus(2, "REGISTRADO");
	}

	public void salvarEmail(String email) {
		salvarTexto(3, "EMAIL", email);
	}

	public String acessaEmail() {
		return acessaTexto(3, "EMAIL", "");
	}

	public void setaIdentificadorUsuario(String id) {
		salvarTexto(4, "IDUSUARIO", id);
	}

	public String acessaIdentificadorUsuario() {
		return acessaTexto(4, "IDUSUARIO", "");
	}

	public void setaJaconfiguradoNoFirebase(boolean configurado) {
		salvarEstatus(5, "JACONFIGURADOFIREBASE", configurado);
	}

	public void setaEstatusAtivado(boolean ativado) {
		salvarEstatus(6, "ATIVADO", ativado);
	}

	public boolean acessaEstatusAtivado() {
		return acessaEstatus(6, "ATIVADO");
	}

	public void setaTempoIntervaloDeTransmissão(int minutos) {
		salvarNumero(7, "INTERVALO", minutos);
	}

	public int acessaTempoIntervaloDeTransmissão() {
		// 5 minutes when no interval has been saved.
		return acessaNumero(7, "INTERVALO", 5);
	}

	//tamanho da cerca eletrônica em metros
	public void setaDistanciaLimite(int metros) {
		salvarNumero(8, "DISTANCIALIMITE", metros);
	}

	public int acessaDistanciaLimite() {
		return acessaNumero(8, "DISTANCIALIMITE", 500);
	}

	public void setaMostrarChave(boolean mostrar) {
		salvarEstatus(9, "MOSTRARCHAVE", mostrar);
	}

	public boolean acessaMostrarChave() {
		return acessaEstatus(9, "MOSTRARCHAVE");
	}

	public void setaSenhaDesativaRastreador(String senha) {
		salvarTexto(12, "SENHA", senha);
	}

	public String acessaSenhaDesativaRastreador() {
		return acessaTexto(12, "SENHA", "");
	}

	public String acessaRenavam() {
		return acessaTexto(13, "RENAVAM", "");
	}

	public void salvarLatitudeInicial(String texto) {
		// Readers must use this key as spelled, "LatituteInicial"; the same goes for
		// "LatituteFinal".
		salvarTexto(14, "LatituteInicial", texto);
	}

	public void salvarLongitudeInicial(String texto) {
		salvarTexto(15, "LongitudeInicial", texto);
	}

	public void salvarLatitudeFinal(String texto) {
		salvarTexto(16, "LatituteFinal", texto);
	}

	public void salvarLongitudeFinal(String texto) {
		salvarTexto(17, "LongitudeFinal", texto);
	}

	public String acessaFrase() {
		return acessaTexto(20, "FRASE", "");
	}

	//2 = aceita, 1 = recusada
	public void setaAceitePolitica(int aceite) {
		salvarNumero(21, "ACEITEPOLITICA", aceite);
	}

	public int acessaAceitePolitica() {
		// 0 while the policy has been neither accepted nor refused.
		return acessaNumero(21, "ACEITEPOLITICA", 0);
	}

	public void setaContadorDeUtilizacao(int contador) {
		salvarNumero(22, "CONTADOR", contador);
	}

	public int acessaContadorDeUtilizacao() {
		return acessaNumero(22, "CONTADOR", 0);
	}

	public void setaEstatusMensagemAtualiza(boolean estatus) {
		salvarEstatus(23, "MENSAGEMATUALIZA", estatus);
	}

	public void setaPermiteIntersticial(boolean permite) {
		salvarEstatus(24, "PERMITEINTERSTICIAL", permite);
	}

	public void setaEstatusCercaEletronica(boolean estatus) {
		salvarEstatus(25, "CERCAELETRONICA", estatus);
	}

	public void setaEstatusAlertaChegada(boolean estatus) {
		salvarEstatus(26, "ALERTACHEGADA", estatus);
	}

	public String acessaLatitudeModoAlertaChegada() {
		// "0.0" when no arrival point has been saved.
		return acessaTexto(45, "latitudechegada", "0.0");
	}

	public String acessaLongitudeModoAlertaChegada() {
		return acessaTexto(46, "longitudechegada", "0.0");
	}
}
