package com.jalvanix.phonetrackerbynumbercn;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverSincronizaGPS;
import com.jalvanix.phonetrackerbynumbercn.receivers.AlarmReceiverTransmite;

/**
 * Tela de transmissão: agenda a leitura da posição (AlarmReceiverSincronizaGPS) e o envio dela ao
 * servidor (AlarmReceiverTransmite) a cada intervalo de transmissão e marca o rastreador ativo.
 */
public class TimerActivity extends ClasseBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);

		iniciaTransmissao();

		((TextView) findViewById(R.id.tvPlacaTimer)).setText(acessaPlaca());
		((TextView) findViewById(R.id.tvEstatusTimer)).setText(getString(R.string.TimerActivity01, acessaTempoIntervaloDeTransmissão()));
	}

	public void iniciaTransmissao() {
		// Minutes to milliseconds: the default 5 gives 300000. The L keeps the product a long.
		long intervalo = acessaTempoIntervaloDeTransmissão() * 60000L;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//a posição é lida já agora e enviada a cada intervalo
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intervalo,
				pendingIntentTransmissao(AlarmReceiverSincronizaGPS.class, AlarmReceiverSincronizaGPS.ACTION));
		// The first send comes one interval after the first read, so a position is normally saved
		// before it. ServiceTransmite sends nothing while no position has been saved.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalo, intervalo,
				pendingIntentTransmissao(AlarmReceiverTransmite.class, AlarmReceiverTransmite.ACTION));
		// setRepeating replaces an alarm that has an equal PendingIntent, so reopening this screen
		// reschedules the alarms instead of adding new ones.
		setaEstatusAtivado(true);
	}
}
