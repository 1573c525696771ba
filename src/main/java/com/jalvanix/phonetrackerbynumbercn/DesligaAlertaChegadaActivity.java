package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverVerificaChegada;

import java.util.List;

/**
 * Aberta pela notificação de ServiceDetectaChegada: mostra quem chegou e desliga o alerta de
 * chegada (o serviço, o som repetido e o alarme de verificação).
 */
public class DesligaAlertaChegadaActivity extends ClasseBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desliga_alerta_chegada);

		// Each line of the reference file is an index into the names file: with names Pai, Mae and
		// Filho and references 0 and 2, the screen shows "Pai\nFilho". A reference that is not a
		// number or is out of range is skipped.
		List<String> nomes = leLinhas(this, "/arquivo_nomes_modo_AlertaChegada.txt");
		StringBuilder chegaram = new StringBuilder();
		for (String referencia : leLinhas(this, "/arquivo_numeroreferencia_modo_AlertaChegada.txt")) {
			try {
				chegaram.append(nomes.get(Integer.parseInt(referencia.trim()))).append("\n");
			} catch (Exception e) {
			}
		}
		((TextView) findViewById(R.id.tvNomesChegada)).setText(chegaram.toString().trim());

		// Opening this screen is enough to turn the alert off.
		desligaAlertaChegada();
	}

	public void desligaAlertaChegada() {
		stopService(new Intent(this, ServiceDetectaChegada.class));
		Intent intentDetectaChegada = new Intent(this, AlarmReceiverVerificaChegada.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 111 and this intent must match the ones that scheduled the check, or the
		// cancel finds nothing.
		alarmManager.cancel(PendingIntent.getBroadcast(this, 111, intentDetectaChegada, 0));
		setaEstatusAlertaChegada(false);
	}
}
