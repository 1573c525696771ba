package com.jalvanix.phonetrackerbynumbercn;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalvanix.phonetrackerbynumbercn.config.ConfiguracaoFirebase;
import com.google.firebase.auth.FirebaseAuth;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Registra a placa deste celular, com o e-mail da conta Google, no servidor e no Firebase, e passa
 * à tela de transmissão.
 */
public class RegistrandoActivity extends ClasseBase implements Runnable {

	private String placa;
	private String email;

	/**
	 * Created with the activity on the main thread, so updateUI runs there while run() works on a
	 * background thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateUI(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registrando);

		placa = acessaPlaca();
		email = "";
		try {
			// The name of the first Google account is used as the e-mail. With no account, or when
			// reading fails, an empty e-mail is saved.
			Account[] contas = AccountManager.get(this).getAccountsByType("com.google");
			if (contas.length > 0) {
				email = contas[0].name;
			}
		} catch (Exception e) {
		}
		salvarEmail(email);
		// A signed-in Firebase user is needed here; getCurrentUser() returns null without one.
		setaIdentificadorUsuario(FirebaseAuth.getInstance().getCurrentUser().getUid());

		new Thread(this).start();
	}

	@Override
	public void run() {
		Message message = new Message();
		// The plate "ABC1234" goes to the table rastreadorpessoala.
		String tabela = "rastreadorpessoal" + tabelaDaPlaca(placa);
		try {
			Class.forName("com.mysql.jdbc.Driver");
			DriverManager.setLoginTimeout(30);
			Connection con = DriverManager.getConnection("jdbc:mysql://db.tracker.example/appdata34", "appdata34", "YOUR_DB_PASSWORD");
			try {
				PreparedStatement prest = con.prepareStatement("insert into " + tabela + " (placa, email) values(?, ?)");
				prest.setString(1, placa);
				prest.setString(2, email);
				prest.executeUpdate();
				prest.close();
			} catch (Exception e) {
				// a placa já existe: atualiza o e-mail do registro
				PreparedStatement prest = con.prepareStatement("update " + tabela + " set email=? where placa=?");
				prest.setString(1, email);
				prest.setString(2, placa);
				prest.executeUpdate();
				prest.close();
			} finally {
				con.close();
			}
			// 1 only when the insert or the update succeeded; a failed connection or update gives
			// 2.
			message.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
		}
		handler.sendMessage(message);
	}

	private void updateUI(Message msg) {
		if (msg.what == 1) {
			// The path is novos_usuarios, then the first four characters of the plate one level
			// each, then the user id. A plate shorter than four characters skips this write, and
			// the registration still goes on.
			try {
				// registro apagado por RecadastroActivity.apagarRegistroFirebase
				ConfiguracaoFirebase.getFirebase().child("novos_usuarios").child(placa.substring(0, 1)).child(placa.substring(1, 2))
						.child(placa.substring(2, 3)).child(placa.substring(3, 4)).child(acessaIdentificadorUsuario()).setValue(placa);
			} catch (Exception e) {
			}
			setaJaconfiguradoNoFirebase(true);
			estatusRegistrado(true);
			// Opens TimerActivity, which schedules the transmission.
			transmitir(getCurrentFocus());
		} else {
			((TextView) findViewById(R.id.tvEstatusRegistrando)).setText(getString(R.string.RegistrandoActivity01));
		}
	}
}
