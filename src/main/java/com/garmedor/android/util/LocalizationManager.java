/*
 * Holds two fixed lookup tables keyed by two-letter country codes: one gives a display name for
 * each code, the other an Android string-array resource ID for that country's states or provinces.
 * Both tables are filled once by static initializers when the class loads, and the public methods
 * below only read them. getCountryNameForCode and getStateArrayForCountryCode are direct key
 * lookups. getCodeForCountryName goes the other way with a case-insensitive scan of the names.
 * getUserLocale is separate from the tables: it pairs the device's language with the country held
 * by the application's user manager.
 */
package com.garmedor.android.util;

import android.text.TextUtils;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Static-only helper. It has no instance state, so callers use the static methods directly, and
 * every result comes from the two maps or from the current user and device locale at the moment of
 * the call.
 */
public class LocalizationManager {

    /**
     * Maps an uppercase two-letter code to the display name returned by getCountryNameForCode and
     * searched by getCodeForCountryName. Keys are case-sensitive, so "us" finds nothing while "US"
     * finds "United States". Values are all non-null literals, which getCodeForCountryName relies
     * on when it calls equalsIgnoreCase on each one.
     */
    private static final HashMap<String, String> CountryCodeCountryMap;
    static {
        // A plain HashMap does not keep insertion order, so placing the US, Mexico and Canada
        // entries first has no effect on the order keySet() returns them in getCodeForCountryName.
        CountryCodeCountryMap = new HashMap<>();
        // Each put uses a distinct key, so no entry replaces an earlier one. Putting an existing
        // code again would silently overwrite its name, because HashMap.put keeps only the last
        // value for a key.
        CountryCodeCountryMap.put("US", "United States");
        CountryCodeCountryMap.put("MX", "Mexico");
        CountryCodeCountryMap.put("CA", "Canada");
        CountryCodeCountryMap.put("AF", "Afghanistan");
        CountryCodeCountryMap.put("AL", "Albania");
        CountryCodeCountryMap.put("DZ", "Algeria");
        CountryCodeCountryMap.put("AD", "Andorra");
        CountryCodeCountryMap.put("AO", "Angola");
        CountryCodeCountryMap.put("AG", "Antigua and Barbuda");
        CountryCodeCountryMap.put("AR", "Argentina");
        CountryCodeCountryMap.put("AM", "Armenia");
        CountryCodeCountryMap.put("AU", "Australia");
        CountryCodeCountryMap.put("AT", "Austria");
        CountryCodeCountryMap.put("AZ", "Azerbaijan");
        CountryCodeCountryMap.put("BS", "Bahamas");
        CountryCodeCountryMap.put("BH", "Bahrain");
        CountryCodeCountryMap.put("BD", "Bangladesh");
        CountryCodeCountryMap.put("BB", "Barbados");
        CountryCodeCountryMap.put("BY", "Belarus");
        CountryCodeCountryMap.put("BE", "Belgium");
        CountryCodeCountryMap.put("BZ", "Belize");
        CountryCodeCountryMap.put("BJ", "Benin");
        CountryCodeCountryMap.put("BM", "Bermuda");
        CountryCodeCountryMap.put("BT", "Bhutan");
        // Some names use a comma and a qualifier. Reverse lookup compares whole strings, so
        // getCodeForCountryName("Bolivia") returns null and only the full text "Bolivia,
        // Plurinational State Of" (in any letter case) yields "BO".
        CountryCodeCountryMap.put("BO", "Bolivia, Plurinational State Of");
        CountryCodeCountryMap.put("BA", "Bosnia and Herzegovina");
        CountryCodeCountryMap.put("BW", "Botswana");
        CountryCodeCountryMap.put("BR", "Brazil");
        CountryCodeCountryMap.put("BN", "Brunei Darussalam");
        CountryCodeCountryMap.put("BG", "Bulgaria");
        CountryCodeCountryMap.put("BF", "Burkina Faso");
        CountryCodeCountryMap.put("BI", "Burundi");
        CountryCodeCountryMap.put("KH", "Cambodia");
        CountryCodeCountryMap.put("CM", "Cameroon");
        CountryCodeCountryMap.put("CV", "Cape Verde");
        CountryCodeCountryMap.put("KY", "Cayman Islands");
        CountryCodeCountryMap.put("CF", "Central African Republic");
        CountryCodeCountryMap.put("TD", "Chad");
        CountryCodeCountryMap.put("CL", "Chile");
        CountryCodeCountryMap.put("CN", "China");
        CountryCodeCountryMap.put("CO", "Colombia");
        CountryCodeCountryMap.put("KM", "Comoros");
        CountryCodeCountryMap.put("CG", "Congo");
        // "CG" and "CD" are separate entries whose names differ only by the qualifier. Searching
        // for the bare word "Congo" matches "CG" only, because the comparison is whole-string
        // equality, not a prefix or substring test.
        CountryCodeCountryMap.put("CD", "Congo, The Democratic Republic Of The");
        CountryCodeCountryMap.put("CR", "Costa Rica");
        CountryCodeCountryMap.put("HR", "Croatia");
        CountryCodeCountryMap.put("CU", "Cuba");
        CountryCodeCountryMap.put("CY", "Cyprus");
        CountryCodeCountryMap.put("CZ", "Czech Republic");
        // This name contains the accented letter ô. equalsIgnoreCase only folds letter case and
        // does not remove accents, so a lookup using a plain "o" ("Cote D'Ivoire") returns null
        // rather than "CI".
        CountryCodeCountryMap.put("CI", "Côte D'Ivoire");
        CountryCodeCountryMap.put("DK", "Denmark");
        CountryCodeCountryMap.put("DJ", "Djibouti");
        CountryCodeCountryMap.put("DM", "Dominica");
        CountryCodeCountryMap.put("DO", "Dominican Republic");
        CountryCodeCountryMap.put("EC", "Ecuador");
        CountryCodeCountryMap.put("EG", "Egypt");
        CountryCodeCountryMap.put("SV", "El Salvador");
        CountryCodeCountryMap.put("GQ", "Equatorial Guinea");
        CountryCodeCountryMap.put("ER", "Eritrea");
        CountryCodeCountryMap.put("EE", "Estonia");
        CountryCodeCountryMap.put("ET", "Ethiopia");
        CountryCodeCountryMap.put("FJ", "Fiji");
        CountryCodeCountryMap.put("FI", "Finland");
        CountryCodeCountryMap.put("FR", "France");
        CountryCodeCountryMap.put("TF", "French Southern Territories");
        CountryCodeCountryMap.put("GA", "Gabon");
        CountryCodeCountryMap.put("GM", "Gambia");
        CountryCodeCountryMap.put("GE", "Georgia");
        CountryCodeCountryMap.put("DE", "Germany");
        CountryCodeCountryMap.put("GH", "Ghana");
        CountryCodeCountryMap.put("GR", "Greece");
        CountryCodeCountryMap.put("GL", "Greenland");
        CountryCodeCountryMap.put("GD", "Grenada");
        CountryCodeCountryMap.put("GT", "Guatemala");
        CountryCodeCountryMap.put("GN", "Guinea");
        CountryCodeCountryMap.put("GW", "Guinea-Bissau");
        CountryCodeCountryMap.put("GY", "Guyana");
        CountryCodeCountryMap.put("HT", "Haiti");
        CountryCodeCountryMap.put("HN", "Honduras");
        CountryCodeCountryMap.put("HU", "Hungary");
        CountryCodeCountryMap.put("IS", "Iceland");
        CountryCodeCountryMap.put("IN", "India");
        CountryCodeCountryMap.put("ID", "Indonesia");
        CountryCodeCountryMap.put("IR", "Iran, Islamic Republic Of");
        CountryCodeCountryMap.put("IQ", "Iraq");
        CountryCodeCountryMap.put("IE", "Ireland");
        CountryCodeCountryMap.put("IL", "Israel");
        CountryCodeCountryMap.put("IT", "Italy");
        CountryCodeCountryMap.put("JM", "Jamaica");
        CountryCodeCountryMap.put("JP", "Japan");
        CountryCodeCountryMap.put("JO", "Jordan");
        CountryCodeCountryMap.put("KZ", "Kazakhstan");
        CountryCodeCountryMap.put("KE", "Kenya");
        CountryCodeCountryMap.put("KI", "Kiribati");
        // The two Korea entries differ in wording and in the case of "Of"/"of". The case
        // difference is ignored by reverse lookup, but getCountryNameForCode returns each name
        // exactly as written here.
        CountryCodeCountryMap.put("KP", "Korea, Democratic People's Republic Of");
        CountryCodeCountryMap.put("KR", "Korea, Republic of");
        CountryCodeCountryMap.put("KW", "Kuwait");
        CountryCodeCountryMap.put("KG", "Kyrgyzstan");
        CountryCodeCountryMap.put("LA", "Lao People's Democratic Republic");
        CountryCodeCountryMap.put("LV", "Latvia");
        CountryCodeCountryMap.put("LB", "Lebanon");
        CountryCodeCountryMap.put("LS", "Lesotho");
        CountryCodeCountryMap.put("LR", "Liberia");
        CountryCodeCountryMap.put("LY", "Libya");
        CountryCodeCountryMap.put("LI", "Liechtenstein");
        CountryCodeCountryMap.put("LT", "Lithuania");
        CountryCodeCountryMap.put("LU", "Luxembourg");
        CountryCodeCountryMap.put("MO", "Macao");
        CountryCodeCountryMap.put("MK", "Macedonia, Republic Of");
        CountryCodeCountryMap.put("MG", "Madagascar");
        CountryCodeCountryMap.put("MW", "Malawi");
        CountryCodeCountryMap.put("MY", "Malaysia");
        CountryCodeCountryMap.put("MV", "Maldives");
        CountryCodeCountryMap.put("ML", "Mali");
        CountryCodeCountryMap.put("MH", "Marshall Islands");
        CountryCodeCountryMap.put("MR", "Mauritania");
        CountryCodeCountryMap.put("MU", "Mauritius");
        CountryCodeCountryMap.put("FM", "Micronesia, Federated States Of");
        CountryCodeCountryMap.put("MD", "Moldova, Republic of");
        CountryCodeCountryMap.put("MN", "Mongolia");
        CountryCodeCountryMap.put("ME", "Montenegro");
        CountryCodeCountryMap.put("MA", "Morocco");
        CountryCodeCountryMap.put("MZ", "Mozambique");
        CountryCodeCountryMap.put("MM", "Myanmar");
        CountryCodeCountryMap.put("NA", "Namibia");
        CountryCodeCountryMap.put("NR", "Nauru");
        CountryCodeCountryMap.put("NP", "Nepal");
        CountryCodeCountryMap.put("NL", "Netherlands");
        CountryCodeCountryMap.put("NZ", "New Zealand");
        CountryCodeCountryMap.put("NI", "Nicaragua");
        CountryCodeCountryMap.put("NE", "Niger");
        CountryCodeCountryMap.put("NG", "Nigeria");
        CountryCodeCountryMap.put("NO", "Norway");
        CountryCodeCountryMap.put("OM", "Oman");
        CountryCodeCountryMap.put("PK", "Pakistan");
        CountryCodeCountryMap.put("PW", "Palau");
        CountryCodeCountryMap.put("PA", "Panama");
        CountryCodeCountryMap.put("PG", "Papua New Guinea");
        CountryCodeCountryMap.put("PY", "Paraguay");
        CountryCodeCountryMap.put("PE", "Peru");
        CountryCodeCountryMap.put("PH", "Philippines");
        CountryCodeCountryMap.put("PL", "Poland");
        CountryCodeCountryMap.put("PT", "Portugal");
        CountryCodeCountryMap.put("QA", "Qatar");
        CountryCodeCountryMap.put("RO", "Romania");
        CountryCodeCountryMap.put("RU", "Russian Federation");
        CountryCodeCountryMap.put("RW", "Rwanda");
        // Long names are stored verbatim. Any caller that shows this name and later sends it back
        // through getCodeForCountryName gets "SH", because the round trip reuses the same string.
        CountryCodeCountryMap.put("SH", "Saint Helena, Ascension and Tristan Da Cunha");
        CountryCodeCountryMap.put("KN", "Saint Kitts And Nevis");
        CountryCodeCountryMap.put("VC", "Saint Vincent And The Grenedines");
        CountryCodeCountryMap.put("WS", "Samoa");
        CountryCodeCountryMap.put("SM", "San Marino");
        CountryCodeCountryMap.put("ST", "Sao Tome and Principe");
        CountryCodeCountryMap.put("SA", "Saudi Arabia");
        CountryCodeCountryMap.put("SN", "Senegal");
        CountryCodeCountryMap.put("RS", "Serbia");
        CountryCodeCountryMap.put("SC", "Seychelles");
        CountryCodeCountryMap.put("SL", "Sierra Leone");
        CountryCodeCountryMap.put("SG", "Singapore");
        CountryCodeCountryMap.put("SK", "Slovakia");
        CountryCodeCountryMap.put("SI", "Slovenia");
        CountryCodeCountryMap.put("SB", "Solomon Islands");
        CountryCodeCountryMap.put("SO", "Somalia");
        CountryCodeCountryMap.put("ZA", "South Africa");
        CountryCodeCountryMap.put("ES", "Spain");
        CountryCodeCountryMap.put("LK", "Sri Lanka");
        CountryCodeCountryMap.put("SD", "Sudan");
        CountryCodeCountryMap.put("SR", "Suriname");
        CountryCodeCountryMap.put("SZ", "Swaziland");
        CountryCodeCountryMap.put("SE", "Sweden");
        CountryCodeCountryMap.put("CH", "Switzerland");
        CountryCodeCountryMap.put("SY", "Syrian Arab Republic");
        CountryCodeCountryMap.put("TW", "Taiwan");
        CountryCodeCountryMap.put("TJ", "Tajikistan");
        CountryCodeCountryMap.put("TZ", "Tanzania, United Republic of");
        CountryCodeCountryMap.put("TH", "Thailand");
        CountryCodeCountryMap.put("TL", "Timor-Leste");
        CountryCodeCountryMap.put("TG", "Togo");
        CountryCodeCountryMap.put("TO", "Tonga");
        CountryCodeCountryMap.put("TT", "Trinidad and Tobago");
        CountryCodeCountryMap.put("TN", "Tunisia");
        CountryCodeCountryMap.put("TR", "Turkey");
        CountryCodeCountryMap.put("TM", "Turkmenistan");
        CountryCodeCountryMap.put("TV", "Tuvalu");
        CountryCodeCountryMap.put("UG", "Uganda");
        CountryCodeCountryMap.put("UA", "Ukraine");
        CountryCodeCountryMap.put("AE", "United Arab Emirates");
        CountryCodeCountryMap.put("GB", "United Kingdom");
        CountryCodeCountryMap.put("UM", "United States Minor Outlying Islands");
        CountryCodeCountryMap.put("UY", "Uruguay");
        CountryCodeCountryMap.put("UZ", "Uzbekistan");
        CountryCodeCountryMap.put("VU", "Vanuatu");
        CountryCodeCountryMap.put("VE", "Venezuela, Bolivarian Republic of");
        CountryCodeCountryMap.put("VN", "Viet Nam");
        CountryCodeCountryMap.put("EH", "Western Sahara");
        CountryCodeCountryMap.put("YE", "Yemen");
        CountryCodeCountryMap.put("ZM", "Zambia");
        // This block runs once during class initialization, before any static method of the class
        // can run, so the map is always fully filled by the time a lookup reads it.
        CountryCodeCountryMap.put("ZW", "Zimbabwe");
    }

    /**
     * Maps the same two-letter codes to R.array resource IDs, stored boxed as Integer. Every code
     * given a name above also has an entry here. This matters because getStateArrayForCountryCode
     * unboxes the result, and a code absent from this map throws instead of returning a value.
     */
    private static final HashMap<String, Integer> CountryCodeStateArrayMap;
    static {
        // Filled in its own static block. Java runs static initializers in source order, so this
        // one runs after the name map is built. The two blocks do not depend on each other.
        CountryCodeStateArrayMap = new HashMap<>();
        // The US, Canada and Mexico entries point at arrays named states_array, provinces_array
        // and mexican_states_array. Every other country uses an array named states_ followed by
        // the country. The ID is the resource-generated int for that array, not the strings
        // themselves. A caller still has to resolve the ID through Android Resources to get the
        // list.
        CountryCodeStateArrayMap.put("US", R.array.states_array);
        CountryCodeStateArrayMap.put("CA", R.array.provinces_array);
        CountryCodeStateArrayMap.put("MX", R.array.mexican_states_array);
        // When adding a country, put the code in both maps and define the matching array resource,
        // so that R.array has the constant and this line compiles. A code added only to the name
        // map would give a name but make getStateArrayForCountryCode throw.
        CountryCodeStateArrayMap.put("AF", R.array.states_afghanistan);
        CountryCodeStateArrayMap.put("AL", R.array.states_albania);
        CountryCodeStateArrayMap.put("DZ", R.array.states_algeria);
        CountryCodeStateArrayMap.put("AD", R.array.states_andorra);
        CountryCodeStateArrayMap.put("AO", R.array.states_angola);
        CountryCodeStateArrayMap.put("AG", R.array.states_antigua_and_barbuda);
        CountryCodeStateArrayMap.put("AR", R.array.states_argentina);
        CountryCodeStateArrayMap.put("AM", R.array.states_armenia);
        CountryCodeStateArrayMap.put("AU", R.array.states_australia);
        CountryCodeStateArrayMap.put("AT", R.array.states_austria);
        CountryCodeStateArrayMap.put("AZ", R.array.states_azerbaijan);
        CountryCodeStateArrayMap.put("BS", R.array.states_bahamas);
        CountryCodeStateArrayMap.put("BH", R.array.states_bahrain);
        CountryCodeStateArrayMap.put("BD", R.array.states_bangladesh);
        CountryCodeStateArrayMap.put("BB", R.array.states_barbados);
        CountryCodeStateArrayMap.put("BY", R.array.states_belarus);
        CountryCodeStateArrayMap.put("BE", R.array.states_belgium);
        CountryCodeStateArrayMap.put("BZ", R.array.states_belize);
        CountryCodeStateArrayMap.put("BJ", R.array.states_benin);
        CountryCodeStateArrayMap.put("BM", R.array.states_bermuda);
        CountryCodeStateArrayMap.put("BT", R.array.states_bhutan);
        CountryCodeStateArrayMap.put("BO", R.array.states_bolivia_plurinational_state_of);
        CountryCodeStateArrayMap.put("BA", R.array.states_bosnia_and_herzegovina);
        CountryCodeStateArrayMap.put("BW", R.array.states_botswana);
        CountryCodeStateArrayMap.put("BR", R.array.states_brazil);
        CountryCodeStateArrayMap.put("BN", R.array.states_brunei_darussalam);
        CountryCodeStateArrayMap.put("BG", R.array.states_bulgaria);
        CountryCodeStateArrayMap.put("BF", R.array.states_burkina_faso);
        CountryCodeStateArrayMap.put("BI", R.array.states_burundi);
        CountryCodeStateArrayMap.put("KH", R.array.states_cambodia);
        CountryCodeStateArrayMap.put("CM", R.array.states_cameroon);
        CountryCodeStateArrayMap.put("CV", R.array.states_cape_verde);
        CountryCodeStateArrayMap.put("KY", R.array.states_cayman_islands);
        CountryCodeStateArrayMap.put("CF", R.array.states_central_african_republic);
        CountryCodeStateArrayMap.put("TD", R.array.states_chad);
        CountryCodeStateArrayMap.put("CL", R.array.states_chile);
        CountryCodeStateArrayMap.put("CN", R.array.states_china);
        CountryCodeStateArrayMap.put("CO", R.array.states_colombia);
        CountryCodeStateArrayMap.put("KM", R.array.states_comoros);
        CountryCodeStateArrayMap.put("CG", R.array.states_congo);
        // Resource names here are lowercase and use underscores in place of spaces and
        // punctuation. They are separate identifiers, and nothing in this class derives them from
        // the display names above.
        CountryCodeStateArrayMap.put("CD", R.array.states_congo_the_democratic_republic_of_the);
        CountryCodeStateArrayMap.put("CR", R.array.states_costa_rica);
        CountryCodeStateArrayMap.put("HR", R.array.states_croatia);
        CountryCodeStateArrayMap.put("CU", R.array.states_cuba);
        CountryCodeStateArrayMap.put("CY", R.array.states_cyprus);
        CountryCodeStateArrayMap.put("CZ", R.array.states_czech_republic);
        CountryCodeStateArrayMap.put("CI", R.array.states_cote_divoire);
        CountryCodeStateArrayMap.put("DK", R.array.states_denmark);
        CountryCodeStateArrayMap.put("DJ", R.array.states_djibouti);
        CountryCodeStateArrayMap.put("DM", R.array.states_dominica);
        CountryCodeStateArrayMap.put("DO", R.array.states_dominican_republic);
        CountryCodeStateArrayMap.put("EC", R.array.states_ecuador);
        CountryCodeStateArrayMap.put("EG", R.array.states_egypt);
        CountryCodeStateArrayMap.put("SV", R.array.states_el_salvador);
        CountryCodeStateArrayMap.put("GQ", R.array.states_equatorial_guinea);
        CountryCodeStateArrayMap.put("ER", R.array.states_eritrea);
        CountryCodeStateArrayMap.put("EE", R.array.states_estonia);
        CountryCodeStateArrayMap.put("ET", R.array.states_ethiopia);
        CountryCodeStateArrayMap.put("FJ", R.array.states_fiji);
        CountryCodeStateArrayMap.put("FI", R.array.states_finland);
        CountryCodeStateArrayMap.put("FR", R.array.states_france);
        CountryCodeStateArrayMap.put("TF", R.array.states_french_southern_territories);
        CountryCodeStateArrayMap.put("GA", R.array.states_gabon);
        CountryCodeStateArrayMap.put("GM", R.array.states_gambia);
        CountryCodeStateArrayMap.put("GE", R.array.states_georgia);
        CountryCodeStateArrayMap.put("DE", R.array.states_germany);
        CountryCodeStateArrayMap.put("GH", R.array.states_ghana);
        CountryCodeStateArrayMap.put("GR", R.array.states_greece);
        CountryCodeStateArrayMap.put("GL", R.array.states_greenland);
        CountryCodeStateArrayMap.put("GD", R.array.states_grenada);
        CountryCodeStateArrayMap.put("GT", R.array.states_guatemala);
        CountryCodeStateArrayMap.put("GN", R.array.states_guinea);
        CountryCodeStateArrayMap.put("GW", R.array.states_guinea_bissau);
        CountryCodeStateArrayMap.put("GY", R.array.states_guyana);
        CountryCodeStateArrayMap.put("HT", R.array.states_haiti);
        CountryCodeStateArrayMap.put("HN", R.array.states_honduras);
        CountryCodeStateArrayMap.put("HU", R.array.states_hungary);
        CountryCodeStateArrayMap.put("IS", R.array.states_iceland);
        CountryCodeStateArrayMap.put("IN", R.array.states_india);
        CountryCodeStateArrayMap.put("ID", R.array.states_indonesia);
        CountryCodeStateArrayMap.put("IR", R.array.states_iran_islamic_republic_of);
        CountryCodeStateArrayMap.put("IQ", R.array.states_iraq);
        CountryCodeStateArrayMap.put("IE", R.array.states_ireland);
        CountryCodeStateArrayMap.put("IL", R.array.states_israel);
        CountryCodeStateArrayMap.put("IT", R.array.states_italy);
        CountryCodeStateArrayMap.put("JM", R.array.states_jamaica);
        CountryCodeStateArrayMap.put("JP", R.array.states_japan);
        CountryCodeStateArrayMap.put("JO", R.array.states_jordan);
        CountryCodeStateArrayMap.put("KZ", R.array.states_kazakhstan);
        CountryCodeStateArrayMap.put("KE", R.array.states_kenya);
        CountryCodeStateArrayMap.put("KI", R.array.states_kiribati);
        CountryCodeStateArrayMap.put("KP", R.array.states_korea_democratic_peoples_republic_of);
        CountryCodeStateArrayMap.put("KR", R.array.states_korea_republic_of);
        CountryCodeStateArrayMap.put("KW", R.array.states_kuwait);
        CountryCodeStateArrayMap.put("KG", R.array.states_kyrgyzstan);
        CountryCodeStateArrayMap.put("LA", R.array.states_lao_peoples_democratic_republic);
        CountryCodeStateArrayMap.put("LV", R.array.states_latvia);
        CountryCodeStateArrayMap.put("LB", R.array.states_lebanon);
        CountryCodeStateArrayMap.put("LS", R.array.states_lesotho);
        CountryCodeStateArrayMap.put("LR", R.array.states_liberia);
        CountryCodeStateArrayMap.put("LY", R.array.states_libya);
        CountryCodeStateArrayMap.put("LI", R.array.states_liechtenstein);
        CountryCodeStateArrayMap.put("LT", R.array.states_lithuania);
        CountryCodeStateArrayMap.put("LU", R.array.states_luxembourg);
        CountryCodeStateArrayMap.put("MO", R.array.states_macao);
        CountryCodeStateArrayMap.put("MK", R.array.states_macedonia_the_former_yugoslav_republic_of);
        CountryCodeStateArrayMap.put("MG", R.array.states_madagascar);
        CountryCodeStateArrayMap.put("MW", R.array.states_malawi);
        CountryCodeStateArrayMap.put("MY", R.array.states_malaysia);
        CountryCodeStateArrayMap.put("MV", R.array.states_maldives);
        CountryCodeStateArrayMap.put("ML", R.array.states_mali);
        CountryCodeStateArrayMap.put("MH", R.array.states_marshall_islands);
        CountryCodeStateArrayMap.put("MR", R.array.states_mauritania);
        CountryCodeStateArrayMap.put("MU", R.array.states_mauritius);
        CountryCodeStateArrayMap.put("FM", R.array.states_micronesia_federated_states_of);
        CountryCodeStateArrayMap.put("MD", R.array.states_moldova_republic_of);
        CountryCodeStateArrayMap.put("MN", R.array.states_mongolia);
        CountryCodeStateArrayMap.put("ME", R.array.states_montenegro);
        CountryCodeStateArrayMap.put("MA", R.array.states_morocco);
        CountryCodeStateArrayMap.put("MZ", R.array.states_mozambique);
        CountryCodeStateArrayMap.put("MM", R.array.states_myanmar);
        CountryCodeStateArrayMap.put("NA", R.array.states_namibia);
        CountryCodeStateArrayMap.put("NR", R.array.states_nauru);
        CountryCodeStateArrayMap.put("NP", R.array.states_nepal);
        CountryCodeStateArrayMap.put("NL", R.array.states_netherlands);
        CountryCodeStateArrayMap.put("NZ", R.array.states_new_zealand);
        CountryCodeStateArrayMap.put("NI", R.array.states_nicaragua);
        CountryCodeStateArrayMap.put("NE", R.array.states_niger);
        CountryCodeStateArrayMap.put("NG", R.array.states_nigeria);
        CountryCodeStateArrayMap.put("NO", R.array.states_norway);
        CountryCodeStateArrayMap.put("OM", R.array.states_oman);
        CountryCodeStateArrayMap.put("PK", R.array.states_pakistan);
        CountryCodeStateArrayMap.put("PW", R.array.states_palau);
        CountryCodeStateArrayMap.put("PA", R.array.states_panama);
        CountryCodeStateArrayMap.put("PG", R.array.states_papua_new_guinea);
        CountryCodeStateArrayMap.put("PY", R.array.states_paraguay);
        CountryCodeStateArrayMap.put("PE", R.array.states_peru);
        CountryCodeStateArrayMap.put("PH", R.array.states_philippines);
        CountryCodeStateArrayMap.put("PL", R.array.states_poland);
        CountryCodeStateArrayMap.put("PT", R.array.states_portugal);
        CountryCodeStateArrayMap.put("QA", R.array.states_qatar);
        CountryCodeStateArrayMap.put("RO", R.array.states_romania);
        CountryCodeStateArrayMap.put("RU", R.array.states_russian_federation);
        CountryCodeStateArrayMap.put("RW", R.array.states_rwanda);
        CountryCodeStateArrayMap.put("SH", R.array.states_saint_helena_ascension_and_tristan_da_cunha);
        CountryCodeStateArrayMap.put("KN", R.array.states_saint_kitts_and_nevis);
        // The key, not the resource name, is what links this entry to the name map. Lookups
        // succeed as long as "VC" appears in both maps, however the array and display name are
        // spelled.
        CountryCodeStateArrayMap.put("VC", R.array.states_saint_vincent_and_the_grenedines);
        CountryCodeStateArrayMap.put("WS", R.array.states_samoa);
        CountryCodeStateArrayMap.put("SM", R.array.states_san_marino);
        CountryCodeStateArrayMap.put("ST", R.array.states_sao_tome_and_principe);
        CountryCodeStateArrayMap.put("SA", R.array.states_saudi_arabia);
        CountryCodeStateArrayMap.put("SN", R.array.states_senegal);
        CountryCodeStateArrayMap.put("RS", R.array.states_serbia);
        CountryCodeStateArrayMap.put("SC", R.array.states_seychelles);
        CountryCodeStateArrayMap.put("SL", R.array.states_sierra_leone);
        CountryCodeStateArrayMap.put("SG", R.array.states_singapore);
        CountryCodeStateArrayMap.put("SK", R.array.states_slovakia);
        CountryCodeStateArrayMap.put("SI", R.array.states_slovenia);
        CountryCodeStateArrayMap.put("SB", R.array.states_solomon_islands);
        CountryCodeStateArrayMap.put("SO", R.array.states_somalia);
        CountryCodeStateArrayMap.put("ZA", R.array.states_south_africa);
        CountryCodeStateArrayMap.put("ES", R.array.states_spain);
        CountryCodeStateArrayMap.put("LK", R.array.states_sri_lanka);
        CountryCodeStateArrayMap.put("SD", R.array.states_sudan);
        CountryCodeStateArrayMap.put("SR", R.array.states_suriname);
        CountryCodeStateArrayMap.put("SZ", R.array.states_swaziland);
        CountryCodeStateArrayMap.put("SE", R.array.states_sweden);
        CountryCodeStateArrayMap.put("CH", R.array.states_switzerland);
        CountryCodeStateArrayMap.put("SY", R.array.states_syrian_arab_republic);
        CountryCodeStateArrayMap.put("TW", R.array.states_taiwan_province_of_china);
        CountryCodeStateArrayMap.put("TJ", R.array.states_tajikistan);
        CountryCodeStateArrayMap.put("TZ", R.array.states_tanzania_united_republic_of);
        CountryCodeStateArrayMap.put("TH", R.array.states_thailand);
        CountryCodeStateArrayMap.put("TL", R.array.states_timor_leste);
        CountryCodeStateArrayMap.put("TG", R.array.states_togo);
        CountryCodeStateArrayMap.put("TO", R.array.states_tonga);
        CountryCodeStateArrayMap.put("TT", R.array.states_trinidad_and_tobago);
        CountryCodeStateArrayMap.put("TN", R.array.states_tunisia);
        CountryCodeStateArrayMap.put("TR", R.array.states_turkey);
        CountryCodeStateArrayMap.put("TM", R.array.states_turkmenistan);
        CountryCodeStateArrayMap.put("TV", R.array.states_tuvalu);
        CountryCodeStateArrayMap.put("UG", R.array.states_uganda);
        CountryCodeStateArrayMap.put("UA", R.array.states_ukraine);
        CountryCodeStateArrayMap.put("AE", R.array.states_united_arab_emirates);
        CountryCodeStateArrayMap.put("GB", R.array.states_united_kingdom);
        // Territories such as "UM" have entries in both maps, so every code in the name map can
        // also be passed to getStateArrayForCountryCode without throwing.
        CountryCodeStateArrayMap.put("UM", R.array.states_united_states_minor_outlying_islands);
        CountryCodeStateArrayMap.put("UY", R.array.states_uruguay);
        CountryCodeStateArrayMap.put("UZ", R.array.states_uzbekistan);
        CountryCodeStateArrayMap.put("VU", R.array.states_vanuatu);
        CountryCodeStateArrayMap.put("VE", R.array.states_venezuela_bolivarian_republic_of);
        CountryCodeStateArrayMap.put("VN", R.array.states_viet_nam);
        CountryCodeStateArrayMap.put("EH", R.array.states_western_sahara);
        CountryCodeStateArrayMap.put("YE", R.array.states_yemen);
        CountryCodeStateArrayMap.put("ZM", R.array.states_zambia);
        // Like the name block, this initializer finishes before any method can read the map.
        // Nothing in the class writes to either map after loading.
        CountryCodeStateArrayMap.put("ZW", R.array.states_zimbabwe);
    }

    /**
     * Builds a Locale whose language is the device default and whose country is the signed-in
     * user's stored country. It falls back to "US" when none is stored. For example, a device
     * language of "fr" with a stored country "CA" gives fr_CA, and the same device with no stored
     * country gives fr_US.
     */
    public static Locale getUserLocale() {
        // Reads the country fresh on every call instead of caching it, so a change made through
        // the user manager shows up in the next Locale returned.
        String country = GarmeDorApplication.getUserManager().getCountry();
        // TextUtils.isEmpty is true for both null and "", so either case takes the fallback below.
        // A string of only spaces is not empty and is passed through unchanged.
        if (TextUtils.isEmpty(country)) {
            // Locale.US.getCountry() is "US", so the fallback is the same two-letter form that the
            // maps use as keys.
            country = Locale.US.getCountry();
        }
        // The Locale constructor does not check the country against the maps or any list. Whatever
        // string the user manager returned becomes the country part, and only the language comes
        // from the device.
        return new Locale(Locale.getDefault().getLanguage(), country);
    }

    /**
     * Direct HashMap lookup in constant time. It returns the stored display name or null when the
     * code is not a key, including lowercase codes, codes of other lengths, and a null argument,
     * since HashMap.get(null) returns null here.
     */
    public static String getCountryNameForCode(String tpcCountryCode) {
        // This requires that the country code is in the TPC format (2 character)
        return CountryCodeCountryMap.get(tpcCountryCode);
    }

    /**
     * Reverse lookup. It walks every key of the name map, compares that key's name to the argument
     * ignoring case, and returns the first matching code. No two entries share a name, so the
     * unspecified HashMap iteration order cannot change which code is returned. The cost grows
     * with the number of countries, unlike the constant-time forward lookup.
     */
    public static String getCodeForCountryName(String country) {
        for (String s : CountryCodeCountryMap.keySet()) {
            // get(s) cannot return null here because s comes from the map's own key set and every
            // stored name is non-null. If country is null, equalsIgnoreCase returns false for
            // every entry and the loop falls through. Leading or trailing spaces are not trimmed,
            // so "Mexico " never matches "Mexico".
            if (CountryCodeCountryMap.get(s).equalsIgnoreCase(country)) {
                return s;
            }
        }
        // Reached when no name matches, for example for null, an empty string, or an unlisted or
        // differently spelled country. Callers must handle null rather than a code.
        return null;
    }

    /**
     * Returns the R.array ID for a code's state list, e.g. "CA" gives R.array.provinces_array. The
     * map holds Integer and the return type is int, so Java unboxes the lookup result. For a code
     * that is not a key (lowercase, unknown or null), get returns null and the unboxing throws
     * NullPointerException rather than returning a default such as 0.
     */
    public static int getStateArrayForCountryCode(String tpcCountryCode) {
        // This requires that the country code is in the TPC format (2 character)
        return CountryCodeStateArrayMap.get(tpcCountryCode);
    }

}
