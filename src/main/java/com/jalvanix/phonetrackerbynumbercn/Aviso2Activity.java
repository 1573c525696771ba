package com.jalvanix.phonetrackerbynumbercn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.atributos.Atributos;

import java.util.Locale;

/**
 * Reads the user's own identifier, saves it, and moves on to the timer or registration screen.
 */
public class Aviso2Activity extends ClasseBase {
	
	
	private EditText configPlacaLetraEt;
	private Atributos atributos;
	
	private TextView avisoTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aviso_2);
		this.atributos = new Atributos();
		
		iniciarTextviews();
	}

	public void prosseguir (View v){

		String placaNumeroNulo = "";

		// Trimmed and lowercased in the default locale before saving. For example, "  AbC "
		// becomes "abc".
		atributos.setPlacaLetra(configPlacaLetraEt.getText().toString().trim().toLowerCase(Locale.getDefault()));

		// If the input is empty or only spaces, the warning is shown and nothing is saved or
		// started.
		if(atributos.getPlacaLetra().equals(""))
		{
			avisoTv.setText(getString(R.string.Aviso2Activity01));
		}
		else
		{
			// The number part is always saved as an empty string from this screen.
			salvarPlaca(atributos.getPlacaLetra(),placaNumeroNulo);

			// Registered users go straight to the timer; everyone else goes to registration first.
			// This screen is not finished, so Back returns here.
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
		
	}
	
	public void fechaTela (View v){
		finish();
	}
	
	public void ativarAgora (View v){
		
		startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
	}
	
	public void iniciarTextviews(){
		// Must run after setContentView, or findViewById returns null and prosseguir fails.
		this.configPlacaLetraEt = (EditText)findViewById(R.id.configEtPlacaLetra); 
		this.avisoTv = (TextView)findViewById(R.id.AvisoTv);
	}
}
