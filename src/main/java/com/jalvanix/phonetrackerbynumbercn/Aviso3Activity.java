package com.jalvanix.phonetrackerbynumbercn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Aviso3Activity extends ClasseBase {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aviso_3);
		
	}

	public void prosseguir (View v){
		
		Intent itAviso4 = new Intent();
		itAviso4.setClass(this, Aviso4Activity.class);
		startActivity(itAviso4);
	
	}
	
	/**
	 * Opens the general settings screen; nothing here checks what the user changes there.
	 */
	public void ativarAgora (View v){
		
		startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
	}
}
