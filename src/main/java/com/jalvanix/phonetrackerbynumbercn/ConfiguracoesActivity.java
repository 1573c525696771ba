package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class ConfiguracoesActivity extends ClasseBase {

	private RadioButton rb03;
	private RadioButton rb05;
	private RadioButton rb08;
	private RadioButton rb10;
	private RadioButton rb15;

	private RadioButton rb500mts;
	private RadioButton rb800mts;
	private RadioButton rb1000mts;

	private RadioButton mapaNormal;
	private RadioButton mapaSatelite;

	private RadioButton exibeChave;
	private RadioButton naoExibeChave;

	private Button ativaDesativaRastreador;
	private TextView usuarioConfiguradoTv;
	private EditText senhaDesativaRastreadorEt;
	private TextView estatusRastreadorTv;
	private boolean estatusAtualRastreador;
	private boolean cutucadasAtivo;
	private String namoradoConfigurado;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuracoes);

		this.namoradoConfigurado = "";

		// Read before the views are filled, because both verificaStatusAtualDasConfiguracoes and
		// the button label depend on it.
		estatusAtualRastreador = acessaEstatusAtivado();

		carregaVariaveisDeTela();

		// Any exception from acessaPlaca is ignored, and the field keeps its layout text.
		try{
			usuarioConfiguradoTv.setText(acessaPlaca());
		}
		catch(Exception e)
		{ }
		
		senhaDesativaRastreadorEt.setText(acessaSenhaDesativaRastreador());
		verificaStatusAtualDasConfiguracoes();

		if(estatusAtualRastreador)
		{
			// This label doubles as the on/off state that desativarRastreador reads back.
			ativaDesativaRastreador.setText(getString(R.string.ConfiguracoesActivity00));
		}
		else
		{
			ativaDesativaRastreador.setText(getString(R.string.ConfiguracoesActivity01));
		}
	}

	public void carregaVariaveisDeTela(){

		ativaDesativaRastreador = (Button) findViewById(R.id.configDesativaRastreador);

		usuarioConfiguradoTv = (TextView) findViewById(R.id.telaConfiguracoesUsuarioConfigurado);

		estatusRastreadorTv = (TextView) findViewById(R.id.telaConfiguracoesEstatusRastreador);

		senhaDesativaRastreadorEt = (EditText) findViewById(R.id.telaConfiguracoesSenha);

		rb03 = (RadioButton) findViewById(R.id.telaConfiguracao3minutos);
		rb05 = (RadioButton) findViewById(R.id.telaConfiguracao5minutos);
		rb08= (RadioButton) findViewById(R.id.telaConfiguracao8minutos);
		rb10 = (RadioButton) findViewById(R.id.telaConfiguracao10minutos);
		rb15 = (RadioButton) findViewById(R.id.telaConfiguracao15minutos);

		rb500mts = (RadioButton) findViewById(R.id.telaConfiguracao500Metros);
		rb800mts = (RadioButton) findViewById(R.id.telaConfiguracao800Metros);
		rb1000mts = (RadioButton) findViewById(R.id.telaConfiguracao1000Metros);

		exibeChave = (RadioButton) findViewById(R.id.telaConfiguracaoExibeChave);
		naoExibeChave = (RadioButton) findViewById(R.id.telaConfiguracaoNaoExibeChave);
	}

	/**
	 * A radio button is checked only on an exact stored value. Any other value leaves the whole
	 * group unchecked.
	 */
	public void verificaStatusAtualDasConfiguracoes(){

		int intervaloDeTransmissão = acessaTempoIntervaloDeTransmissão();
		int tamanhoCercaEletronica = acessaDistanciaLimite();

		if(intervaloDeTransmissão == 3)
		{
			rb03.setChecked(true);
		}

		if(intervaloDeTransmissão == 5)
		{
			rb05.setChecked(true);
		}

		if(intervaloDeTransmissão == 8)
		{
			rb08.setChecked(true);
		}

		// The button labelled 10 stores 15 and the one labelled 15 stores 20 (see
		// setaIntervalo10/15), so these checks must stay paired with those setters.
		if(intervaloDeTransmissão == 15)
		{
			rb10.setChecked(true);
		}

		if(intervaloDeTransmissão == 20)
		{
			rb15.setChecked(true);
		}

		if(tamanhoCercaEletronica == 500)
		{
			rb500mts.setChecked(true);
		}

		if(tamanhoCercaEletronica == 800)
		{
			rb800mts.setChecked(true);
		}

		if(tamanhoCercaEletronica == 1000)
		{
			rb1000mts.setChecked(true);
		}

		if(acessaMostrarChave())
		{
			exibeChave.setChecked(true);
		}
		else
		{
			naoExibeChave.setChecked(true);
		}
		
		if(estatusAtualRastreador)
		{
			estatusRastreadorTv.setText(getString(R.string.ConfiguracoesActivity02));
		}
		else
		{
			estatusRastreadorTv.setText(getString(R.string.ConfiguracoesActivity03));
		}
		
	}

	public void desativarRastreador(View v){

		// The state comes from the button's text, so both must use the same string resource.
		if(ativaDesativaRastreador.getText().equals(getString(R.string.ConfiguracoesActivity00)))
		{
			// Stops transmission and leaves the screen; the else branch starts transmission and
			// stays.
			this.paraTransmissão(getCurrentFocus());
			this.voltaMenu(getCurrentFocus());
		}
		else
		{
			this.transmitir(getCurrentFocus());
		}
	}

	public void setaIntervalo15(View v){

		// Stores 20, not 15; verificaStatusAtualDasConfiguracoes checks rb15 on 20.
		this.setaTempoIntervaloDeTransmissão(20);

		this.exibeMensagemDesativeAtiveRastreador(v);
	}

	public void setaIntervalo10(View v){

		// Stores 15, not 10; verificaStatusAtualDasConfiguracoes checks rb10 on 15.
		this.setaTempoIntervaloDeTransmissão(15);

		this.exibeMensagemDesativeAtiveRastreador(v);
	}

	public void setaIntervalo8(View v){

		this.setaTempoIntervaloDeTransmissão(8);

		this.exibeMensagemDesativeAtiveRastreador(v);
	}

	/**
	 * Short intervals (3 and 5) get a different warning text, but the same restart on confirm.
	 */
	public void setaIntervalo5(View v){

		this.setaTempoIntervaloDeTransmissão(5);

		this.exibeMensagemIntervaloCurto(v);
	}

	public void setaIntervalo3(View v){

		this.setaTempoIntervaloDeTransmissão(3);

		this.exibeMensagemIntervaloCurto(v);
	}

	public void setaDistancia500(View v){

		this.setaDistanciaLimite(500);

		this.alertaTamanhoCerca(this.getCurrentFocus());
	}

	public void setaDistancia800(View v){

		this.setaDistanciaLimite(800);

		this.alertaTamanhoCerca(this.getCurrentFocus());
	}

	/**
	 * The 1000 m choice is saved without the fence-size warning shown for 500 and 800.
	 */
	public void setaDistancia1000(View v){

		this.setaDistanciaLimite(1000);
	}

	public void exibeChave(View v){

		this.setaMostrarChave(true);
	}

	public void naoExibeChave(View v){

		this.setaMostrarChave(false);
	}

	public void salvarConfigs(View v){

		// Saved exactly as typed: untrimmed, and possibly empty.
		String senhaDesativaRastreador = senhaDesativaRastreadorEt.getText().toString();

		this.setaSenhaDesativaRastreador(senhaDesativaRastreador);

		this.voltaMenu(v);
	}

	public void exibeMensagemIntervaloCurto(View v){

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ConfiguracoesActivity04));
		builder.setMessage(getString(R.string.ConfiguracoesActivity05));
		builder.setPositiveButton(getString(R.string.ConfiguracoesActivity06), new DialogInterface.OnClickListener() {
			// The new interval is already stored; stopping and then restarting transmission makes
			// it take effect. If the dialog is dismissed without pressing OK, no restart happens.
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
				paraTransmissão(getCurrentFocus());
				transmitir(getCurrentFocus());
			}
		});

		builder.show();
	}

	public void exibeMensagemDesativeAtiveRastreador(View v){

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ConfiguracoesActivity04));
		builder.setMessage(getString(R.string.ConfiguracoesActivity07));
		builder.setPositiveButton(getString(R.string.ConfiguracoesActivity06), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
				paraTransmissão(getCurrentFocus());
				transmitir(getCurrentFocus());
			}
		});

		builder.show();
	}

	public void cancelarConfigs(View v){

		this.finish();
	}

	public void alertaTamanhoCerca(View v){

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ConfiguracoesActivity08));
		builder.setMessage(getString(R.string.ConfiguracoesActivity09));
		builder.setPositiveButton(getString(R.string.ConfiguracoesActivity06), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		builder.show();
	}
}
