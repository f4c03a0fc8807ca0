/*
 * Lists the remote endpoint URLs the app calls. Each API endpoint is BASE_URL plus an action path
 * ending in "/", joined at compile time, so changing BASE_URL moves every endpoint except
 * URL_CALCULATOR.
 */
package com.talvevex.kwrealtysolo.others;

public class FinalUrlClass {
	//url api
	public static final String BASE_URL="https://realty-api.example/property/Api/";
    /**
     * The image base uses http and has no Api/ segment, so image paths are resolved against a
     * different root than the API calls.
     */
    public static final String BASE_URL_IMG="http://realty-api.example/property/";
	public static final String URL_LOGIN=BASE_URL+"userLogin/";
	public static final String URL_PROPERTY=BASE_URL+"getProperty/";
	public static final String URL_REMOVEFAVORITE=BASE_URL+"removeFavorite/";
	public static final String URL_GETFAVORITE=BASE_URL+"getFavorite/";
	public static final String URL_ADDFAVORITE=BASE_URL+"addFavorite/";
	public static final String URL_REGISTER=BASE_URL+"addUser/";
	public static final String URL_ADDSCHEDULE=BASE_URL+"addSchedule/";
	public static final String URL_EVENT=BASE_URL+"getEvent/";
	public static final String URL_NEWS=BASE_URL+"getNews/";
	public static final String URL_ADVANCESEARCH=BASE_URL+"advanceSearch/";
	public static final String URL_UPDATE_PROFILE=BASE_URL+"updateUser/";
    public static final String URL_NEARBY=BASE_URL+"nearby/";
    public static final String URL_FORGOT_PASS=BASE_URL+"forgotPassword/";
    public static final String URL_OPENHOUSE=BASE_URL+"getOpenHouse/";
    public static final String URL_CITY=BASE_URL+"getCity/";
    /**
     * Despite the name, URL_SEARCH resolves to the getAgent endpoint.
     */
    public static final String URL_SEARCH=BASE_URL+"getAgent/";
    public static final String URL_CHANGE_PASS=BASE_URL+"changePassword/";
    /**
     * Absolute address of an outside mortgage calculation service, not built from BASE_URL.
     */
    public static final String URL_CALCULATOR = "http://www.zillow.com/webservice/mortgage/CalculateMonthlyPaymentsAdvanced.htm";
}
