package com.jalvanix.phonetrackerbynumbercn;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the tests: the app's preferences and files, the local MariaDB, and waiting. */
final class Apoio {

    /**
     * The same database URL the app uses.
     */
    static final String APPDATA = "jdbc:mysql://db.tracker.example/appdata34";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(int grupo) {
        return app().getSharedPreferences("preferencias_" + grupo, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (work of the app's threads arrives there). */
    static void espera(BooleanSupplier condicao) {
        // Gives up after 30 seconds. Each pass idles the main looper first, so messages posted by
        // background threads are handled before the check.
        long fim = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Writes a file of the app's internal storage, one line per entry. */
    static void arquivo(String nome, String... linhas) throws IOException {
        // File(dir, name) adds the separator itself, whereas leLinhas in the app expects the name
        // to begin with "/".
        try (FileWriter w = new FileWriter(new File(app().getFilesDir(), nome))) {
            for (String linha : linhas) {
                // Every line, including the last, ends with "\n", which readLine gives back as the
                // same entries.
                w.write(linha + "\n");
            }
        }
    }

    static String le(String nome) {
        File f = new File(app().getFilesDir(), nome);
        try {
            // A missing file reads as "", so asserts need no separate existence check.
            return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<Notification> notificacoes() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static List<ScheduledAlarm> alarmes() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static Connection conexao(String url, String usuario, String senha) throws SQLException {
        return DriverManager.getConnection(url, usuario, senha);
    }

    /** Runs an update on appdata34. */
    static void sql(String sql, String... parametros) throws SQLException {
        executa(APPDATA, "appdata34", "YOUR_DB_PASSWORD", sql, parametros);
    }

    static void executa(String url, String usuario, String senha, String sql, String... parametros) throws SQLException {
        try (Connection con = conexao(url, usuario, senha); PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                // Parameters are bound as strings in order; JDBC indexes start at 1.
                st.setString(i + 1, parametros[i]);
            }
            st.executeUpdate();
        }
    }

    /** The first column of the first row of a query on appdata34, null when there is none. */
    static String valor(String sql, String... parametros) throws SQLException {
        try (Connection con = conexao(APPDATA, "appdata34", "YOUR_DB_PASSWORD");
             PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                st.setString(i + 1, parametros[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                // Only the first column of the first row; any other rows are ignored.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
