package com.jalvanix.phonetrackerbynumbercn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Serviço do modo alerta de furto: quando a hora inicial e a final (gravadas por ServiceHoraInicial
 * e ServiceHoraFinal) são iguais, o celular vigiado não enviou posição nova; avisa com notificação
 * e som.
 */
public class ServiceDetectaInatividade extends Service {

	@Override
	public void onCreate() {
		// The keys differ in case ("horaInicial", "horafinal") and are read as they stand. Both
		// default to "0", so when neither has been saved they are equal and the alert fires.
		String horaInicial = getSharedPreferences("preferencias_18", MODE_PRIVATE).getString("horaInicial", "0");
		String horaFinal = getSharedPreferences("preferencias_19", MODE_PRIVATE).getString("horafinal", "0");
		if (horaInicial.equals(horaFinal)) {
			String placa = getSharedPreferences("preferencias_10", MODE_PRIVATE).getString("PLACARASTREIO", "");
			// Fixed id 100, so a new inactivity notice replaces the previous one.
			ServiceDetectaDeslocamento.criaNotificacaoBarraStatus(this, 100, placa + getString(R.string.ServiceDetectaInatividade00));
			ServiceDetectaDeslocamento.tocaSom(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
