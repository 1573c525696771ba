package com.jalvanix.phonetrackerbynumbercn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Menu principal: abre cada tela do aplicativo.
 */
public class MenuActivity extends ClasseBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
	}

	public void abrirConfiguracoes(View v) {
		abrir(ConfiguracoesActivity.class);
	}

	public void abrirCutucar(View v) {
		abrir(CarregaCutucaActivity.class);
	}

	public void abrirModoAlerta(View v) {
		abrir(ModoAlertaCarregaActivity.class);
	}

	public void abrirModoAlertaChegada(View v) {
		abrir(ModoAlertaChegadaCarregaActivity.class);
	}

	public void abrirRecadastro(View v) {
		abrir(RecadastroActivity.class);
	}

	public void abrirAvisos(View v) {
		abrir(Aviso3Activity.class);
	}

	/**
	 * No flags are set, so each screen opens above the menu and volta comes back here.
	 */
	private void abrir(Class<?> tela) {
		Intent it = new Intent();
		it.setClass(this, tela);
		startActivity(it);
	}
}
