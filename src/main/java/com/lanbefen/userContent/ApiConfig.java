package com.lanbefen.userContent;

public class ApiConfig {

    // a setting: points at the backend, by default the stand-in on this machine
    public static final String BASE_URL = System.getProperty("elrovo.baseUrl", "http://localhost:8089/");

    // a setting: where the update dialog sends the user for the latest app
    public static String updateUrl = System.getProperty("elrovo.updateUrl", BASE_URL + "update");
}
