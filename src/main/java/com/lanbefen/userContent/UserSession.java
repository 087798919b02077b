package com.lanbefen.userContent;

/**
 * Values of the logged-in session, written and read by the screens.
 */
public class UserSession {

    // from the login reply
    public static String userName;
    public static String userType;
    public static String parentName;
    public static String emailId;
    public static String token;
    public static String mobileNumber;
    public static Integer userId;
    public static Integer parentId;
    public static Double dmrBalance;

    // set on the login screen
    public static String password;
    public static String androidVersion;
    public static String ipAddress;

    // device: the push token (splash writes it, login sends it) and the device id (DeviceIdHelper writes it)
    public static String fcmToken;
    public static String imei;

    // balances (the login reply and the balance replies write them)
    public static Double rechargeBalance;
    public static Double utilityBalance;

    // recharge limits
    public static Double minRecharge;
    public static Double maxRecharge;
    // the most one money transfer may carry; nothing in the app sets it
    public static Double maxTransferAmount = 25000.0;

    // operator chosen on the recharge screens
    public static String operatorName;
}
