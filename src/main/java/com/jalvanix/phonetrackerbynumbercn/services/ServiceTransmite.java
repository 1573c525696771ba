package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.jalvanix.phonetrackerbynumbercn.ClasseBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Serviço que grava no servidor, na linha da placa deste celular, a posição guardada por
 * ServiceSincroniza, com a data e a hora atuais e, em adicional01, a precisão (as consultas
 * esperam os cinco campos preenchidos).
 */
public class ServiceTransmite extends Service {

	private Thread threadTransmite;

	@Override
	public void onCreate() {
		// With the default "Nenhuma", the row is looked up in rastreadorpessoaln.
		final String placa = getSharedPreferences("preferencias_1", Context.MODE_PRIVATE).getString("PLACA", "Nenhuma");
		SharedPreferences prefs = getSharedPreferences("preferencias_27", Context.MODE_PRIVATE);
		final String latitude = prefs.getString("latitudeatual", "");
		final String longitude = prefs.getString("longitudeatual", "");
		final String precisao = prefs.getString("precisaoatual", "");
		// Nothing is sent until ServiceSincroniza has saved a position.
		if (latitude.equals("")) {
			return;
		}
		// The database call runs on its own thread because Android does not allow network access
		// on the main thread.
		threadTransmite = new Thread(new Runnable() {
			@Override
			public void run() {
				transmite(placa, latitude, longitude, precisao);
			}
		});
		threadTransmite.start();
	}

	public void transmite(String placa, String latitude, String longitude, String precisao) {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			DriverManager.setLoginTimeout(30);
			Connection con = DriverManager.getConnection("jdbc:mysql://db.tracker.example/appdata34", "appdata34", "YOUR_DB_PASSWORD");
			try {
				// Only updates, so a plate with no row (one never registered by
				// RegistrandoActivity) changes nothing.
				PreparedStatement prest = con.prepareStatement("update rastreadorpessoal" + ClasseBase.tabelaDaPlaca(placa)
						+ " set latitude=?, longitude=?, data=?, hora=?, adicional01=? where placa=?");
				prest.setString(1, latitude);
				prest.setString(2, longitude);
				// The date and time are those of the send, not of the fix.
				prest.setString(3, ClasseBase.nowData());
				prest.setString(4, ClasseBase.nowHora());
				prest.setString(5, precisao);
				prest.setString(6, placa);
				prest.executeUpdate();
				prest.close();
			} finally {
				con.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Database not conected");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
