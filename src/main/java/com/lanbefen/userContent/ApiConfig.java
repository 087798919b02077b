package com.lanbefen.userContent;

public class ApiConfig {

    // a setting: points at the backend, by default the stand-in on this machine
    public static final String BASE_URL = System.getProperty("elrovo.baseUrl", "http://localhost:8089/");

    public static String updateUrl = "https://play.google.com/store/apps/details?id=in.co.elrovo";
}
