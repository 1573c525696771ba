/*
 * Immutable pair of a country name and an int flag value; toString returns only the name, so text
 * display of an item shows just the name.
 */
package com.jalvanix.phonetrackerbynumbercn.atributos;

/**
 * Mini classe administradora dos menus do spinner
 */
public class MenuSpinnerInfo {
    private int countryFlag;
    private String countryName;

    public MenuSpinnerInfo(String cName, int flagImage) {
        countryName = cName;
        countryFlag = flagImage;
    }

    public String getCountryName() {
            return countryName;
        }

    public int getCountryFlag() {
        return countryFlag;
    }

    public String toString() {
        return countryName;
    }

}
