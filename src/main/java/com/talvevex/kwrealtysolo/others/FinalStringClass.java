/*
 * Holds string constants that other classes use as keys and values, so each literal is written
 * once in one place. Because they are compile-time constants, callers get the text copied in at
 * build time, and a change here only takes effect in classes recompiled against it.
 */
package com.talvevex.kwrealtysolo.others;

public class FinalStringClass {
    /**
     * ZWSID holds a value, while ZWS_ID further down holds the lowercase key "zws-id"; the two
     * names differ only by an underscore, so pick by content.
     */
    public static final String ZWSID="YOUR_ZWS_ID";

    public static final String SUCCESS="success";
    public static final String RESPONSE="response";

    public static final String PASS="pass";
    public static final String DATE="date";
    public static final String STATUS="status";
    public static final String USER="user";

    public static final String OUTPUT="output";
    public static final String DOWN="down";
    public static final String IMG="img";

    public static final String NEWS="news";
    public static final String NAME="name";
    public static final String LOCATION="location";
    public static final String TITLE="title";
    public static final String RATE="rate";
    public static final String BEDROOM="bedroom";
    public static final String BATHROOM="bathroom";
    public static final String REGION="region";

    public static final String EVENT="event";

    public static final String SEARCH="search";
    public static final String OPENHOUSE="openhouse";
    public static final String ADDRESS="address";
    public static final String ID="id";
    public static final String CITY="city";
    public static final String AGENT="agent";

    /**
     * These keys are used exactly as written, as lowercase strings; the names are kept as they
     * stand.
     */
    public static final String HADAP="hadap";
    public static final String LANTAI="lantai";
    public static final String SERTIFIKAT="sertifikat";
    public static final String GARASI="garasi";
    public static final String DAYA="daya";
    public static final String KT="kt";
    public static final String KM="km";
    public static final String KTP="ktp";
    public static final String KMP="kmp";
    public static final String LT="lt";
    public static final String LB="lb";
    public static final String HARGA="harga";
    public static final String LAT="lat";
    public static final String LONG="long";
    public static final String PROPERTY="property";
    /**
     * Numbered image keys start at 2; the unnumbered IMG key ("img") covers the slot before them.
     */
    public static final String IMG2="img2";
    public static final String IMG3="img3";
    public static final String IMG4="img4";
    public static final String IMG5="img5";
    public static final String PRICE="price";

    public static final String TYPE="type";
    public static final String DESCRIPTION="description";
    public static final String FURNISHED="furnished";
    public static final String TIME="time";
    public static final String MIN="min";
    public static final String MAX="max";

    public static final String CONTACT="contact";
    /**
     * From here the ID keys use capitalized forms such as "User_ID", unlike the lowercase keys
     * above; the string value, not the constant's name, is what gets used.
     */
    public static final String USERID="User_ID";
    public static final String CITYID="City_ID";

    public static final String EVENTID="Event_ID";
    public static final String NEWSID="News_ID";
    public static final String OPENHOUSEID="Openhouse_ID";
    public static final String FAVORITE = "favorite";
    public static final String FAVORITEID = "Favorite_ID";
    public static final String PROPERTYID="Property_ID";
    public static final String AGENTID="Agent_ID";
    public static final String EMAIL="email";
    public static final String DOB="dob";

    /**
     * Word order is reversed compared with the other ID keys: "ID_Listing" starts with ID rather
     * than ending with _ID.
     */
    public static final String ID_LISTING = "ID_Listing";

    public static final String PASSWORD="password";
    public static final String USERNAME = "username";
    public static final String MODE = "mode";

    //calculator
    public static final String ZWS_ID="zws-id";
    /**
     * These two values are camelCase, unlike the lowercase keys above, so they must keep that
     * exact casing.
     */
    public static final String MONTHLY = "monthlyPrincipalAndInterest";
    public static final String TOTALMONTHLY = "totalMonthlyPayment";

    /**
     * The value ends in "months" although the constant name ends in MONTH.
     */
    public static final String TERMINMONTH = "terminmonths";
}
