package com.jalvanix.phonetrackerbynumbercn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Aviso4Activity extends ClasseBase {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aviso_4);
	}

	public void prosseguir (View v){
		
		// Same routing as Aviso2Activity.prosseguir, but nothing is saved first.
		if(acessaEstatusRegistrado())
		{
			Intent itTransmitindo = new Intent();
			itTransmitindo.setClass(this, TimerActivity.class);
			startActivity(itTransmitindo);
		}
		else
		{
			Intent itRegistrando = new Intent();
			itRegistrando.setClass(this, RegistrandoActivity.class);
			startActivity(itRegistrando);
		}
		
	}
	
	public void ativarAgora (View v){
		
		// Some devices have no screen for this action; the exception is swallowed, so the button
		// then does nothing.
		try{
		startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}catch (Exception e){
		
		} 
	}

}
