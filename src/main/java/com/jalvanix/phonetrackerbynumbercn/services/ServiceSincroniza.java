package com.jalvanix.phonetrackerbynumbercn.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Serviço que guarda a última posição deste celular (GPS, senão rede) e a sua precisão em metros
 * para ServiceTransmite.
 */
public class ServiceSincroniza extends Service {

	@Override
	public void onCreate() {
		Location local = null;
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// A GPS fix is preferred; the network is used only when GPS has none.
			local = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (local == null) {
				local = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
		}
		// Without a fix, or without location permission, nothing is saved and the previous
		// position stays.
		if (local != null) {
			salvarPosicaoAtual(String.valueOf(local.getLatitude()), String.valueOf(local.getLongitude()), String.valueOf(local.getAccuracy()));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void salvarPosicaoAtual(String latitude, String longitude, String precisao) {
		// ServiceTransmite reads this file with these same keys.
		SharedPreferences prefs = getSharedPreferences("preferencias_27", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("latitudeatual", latitude);
		ed.putString("longitudeatual", longitude);
		ed.putString("precisaoatual", precisao);
		ed.commit();
	}
}
