/*
 * Holds driver, vehicle, position and time values in private fields with plain getters and
 * setters, and does no checking or conversion. It extends Activity but overrides no lifecycle
 * method. Several values are kept twice, once as a String and once as a double: latitude,
 * longitude, bank date and hour, and system date. Each copy is set on its own, so callers must
 * keep the two in step.
 */
package com.jalvanix.phonetrackerbynumbercn.atributos;

import android.app.Activity;

/**
 * Classe para transportar informações entre as activities
 */
public class Atributos extends Activity {

    /**
     * Until their setter runs, String fields hold null and double fields hold 0.0, so a getter
     * called first returns these defaults.
     */
    private String numeroMotoristaStr;
    private String latitudeStr;
    private String longitudeStr;
    private String dataBancoStr;
    private String horaBancoStr;
    private String dataSystemaStr;
    /**
     * The double fields are not parsed from the String fields above. For example, after
     * setLatitudeStr("12.5"), getLatitudeDb() still returns 0.0 until setLatitudeDb is called.
     */
    private double dataBancoDb;
    private double horaBancoDb;
    private double dataSysDb;
    private double latitudeDb;
    private double longitudeDb;
    /**
     * The whole plate in placa and its parts in placaLetra and placaNumero are three separate
     * fields, and no setter derives one from another.
     */
    private String placaLetra;
    private String placaNumero;
    private String nome;
    private String email;
    private String placa;
    private String renavam;
    /**
     * The tracked plate works the same way: placaRastreada, placaRastreadaLetra and
     * placaRastreadaNumero are each set on their own.
     */
    private String placaRastreada;
    private String placaRastreadaLetra;
    private String placaRastreadaNumero;
    /**
     * This is a plain double with a default of 0.0, and nothing in this class limits its range or
     * sign.
     */
    private double modoAlertaDistancia;
    private String precisaoStr;


    public String getNumeroMotoristaStr() {
        return numeroMotoristaStr;
    }

    public void setNumeroMotoristaStr(String numeroMotoristaStr) {
        this.numeroMotoristaStr = numeroMotoristaStr;
    }

    public String getLatitudeStr() {
        return latitudeStr;
    }

    public void setLatitudeStr(String latitudeStr) {
        this.latitudeStr = latitudeStr;
    }

    public String getLongitudeStr() {
        return longitudeStr;
    }

    public void setLongitudeStr(String longitudeStr) {
        this.longitudeStr = longitudeStr;
    }

    public String getDataBancoStr() {
        return dataBancoStr;
    }

    public void setDataBancoStr(String dataBancoStr) {
        this.dataBancoStr = dataBancoStr;
    }

    public String getHoraBancoStr() {
        return horaBancoStr;
    }

    public void setHoraBancoStr(String horaBancoStr) {
        this.horaBancoStr = horaBancoStr;
    }

    public String getDataSystemaStr() {
        return dataSystemaStr;
    }

    public void setDataSystemaStr(String dataSystemaStr) {
        this.dataSystemaStr = dataSystemaStr;
    }

    public double getDataBancoDb() {
        return dataBancoDb;
    }

    public void setDataBancoDb(double dataBancoDb) {
        this.dataBancoDb = dataBancoDb;
    }

    public double getHoraBancoDb() {
        return horaBancoDb;
    }

    public void setHoraBancoDb(double horaBancoDb) {
        this.horaBancoDb = horaBancoDb;
    }

    public double getDataSysDb() {
        return dataSysDb;
    }

    public void setDataSysDb(double dataSysDb) {
        this.dataSysDb = dataSysDb;
    }

    /**
     * Returns 0.0 when the value was never set, which cannot be told apart from a real coordinate
     * of zero.
     */
    public double getLatitudeDb() {
        return latitudeDb;
    }

    public void setLatitudeDb(double latitudeDb) {
        this.latitudeDb = latitudeDb;
    }

    public double getLongitudeDb() {
        return longitudeDb;
    }

    public void setLongitudeDb(double longitudeDb) {
        this.longitudeDb = longitudeDb;
    }

    public String getPlacaLetra() {
        return placaLetra;
    }

    public void setPlacaLetra(String placaLetra) {
        this.placaLetra = placaLetra;
    }

    public String getPlacaNumero() {
        return placaNumero;
    }

    public void setPlacaNumero(String placaNumero) {
        this.placaNumero = placaNumero;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getPlacaRastreada() {
        return placaRastreada;
    }

    public void setPlacaRastreada(String placaRastreada) {
        this.placaRastreada = placaRastreada;
    }

    public String getPlacaRastreadaLetra() {
        return placaRastreadaLetra;
    }

    public void setPlacaRastreadaLetra(String placaRastreadaLetra) {
        this.placaRastreadaLetra = placaRastreadaLetra;
    }

    public String getPlacaRastreadaNumero() {
        return placaRastreadaNumero;
    }

    public void setPlacaRastreadaNumero(String placaRastreadaNumero) {
        this.placaRastreadaNumero = placaRastreadaNumero;
    }

    public double getModoAlertaDistancia() {
        return modoAlertaDistancia;
    }

    public void setModoAlertaDistancia(double modoAlertaDistancia) {
        this.modoAlertaDistancia = modoAlertaDistancia;
    }

    public String getPrecisaoStr() {
        return precisaoStr;
    }

    public void setPrecisaoStr(String precisaoStr) {
        this.precisaoStr = precisaoStr;
    }
}
