package com.jalvanix.phonetrackerbynumbercn;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.List;

/**
 * Serviço do modo alerta de furto: para cada usuário vigiado, compara a posição inicial com a
 * final e avisa (notificação e som) quando a distância passa do tamanho da cerca eletrônica.
 */
public class ServiceDetectaDeslocamento extends Service {

	@Override
	public void onCreate() {
		// Same file, key and 500 m default as ClasseBase.acessaDistanciaLimite.
		int tamanhoCerca = getSharedPreferences("preferencias_8", MODE_PRIVATE).getInt("DISTANCIALIMITE", 500);
		List<String> nomes = ClasseBase.leLinhas(this, "/arquivo_nomes_modo_Alerta.txt");
		List<String> latitudesInicial = ClasseBase.leLinhas(this, "/arquivo_latitudes_inicial_modo_Alerta.txt");
		List<String> longitudesInicial = ClasseBase.leLinhas(this, "/arquivo_longitudes_inicial_modo_Alerta.txt");
		List<String> latitudesFinal = ClasseBase.leLinhas(this, "/arquivo_latitudes_final_modo_Alerta.txt");
		List<String> longitudesFinal = ClasseBase.leLinhas(this, "/arquivo_longitudes_final_modo_Alerta.txt");
		boolean deslocou = false;
		// The five files are read in parallel by line, so line x of each belongs to name x. A
		// missing line, or one that does not parse, skips only that user.
		for (int x = 0; x < nomes.size(); x++) {
			try {
				float[] metros = new float[1];
				// The distance in metres is written into metros[0].
				Location.distanceBetween(Double.parseDouble(latitudesInicial.get(x)), Double.parseDouble(longitudesInicial.get(x)),
						Double.parseDouble(latitudesFinal.get(x)), Double.parseDouble(longitudesFinal.get(x)), metros);
				if (metros[0] > tamanhoCerca) {
					// The notification id is the user's index, so each user keeps a separate
					// notification.
					criaNotificacaoBarraStatus(this, x, nomes.get(x) + getString(R.string.ServiceDetectaDeslocamento00));
					deslocou = true;
				}
			} catch (Exception e) {
				// entrada ainda sem coordenadas ("nao salvo")
			}
		}
		if (deslocou) {
			// One sound, however many users moved.
			tocaSom(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void criaNotificacaoBarraStatus(Context context, int id, String mensagem) {
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// Brings an existing MainActivity to the front instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		NotificationCompat.Builder b = new NotificationCompat.Builder(context);
		b.setSmallIcon(R.drawable.ic_alerta);
		b.setContentTitle(context.getString(R.string.app_name));
		b.setContentText(mensagem);
		b.setAutoCancel(true);
		// Request code 0 with no flags, so every notification here shares one PendingIntent.
		b.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0));
		NotificationManagerCompat.from(context).notify(id, b.build());
	}

	public static void tocaSom(Context context) {
		try {
			MediaPlayer mPlayer = MediaPlayer.create(context, R.raw.sompadrao);
			// released when the sound ends, as in the arrival alert
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mPlayer.start();
		} catch (Exception e) {
		}
	}
}
