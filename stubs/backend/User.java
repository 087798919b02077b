// Stand-in for the app's real server (not part of the app): one user of the stand-in backend, loaded from
// seed.json and kept in memory (balances change as handlers work).
package backend;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("UserID") public int userId;
    @SerializedName("UserName") public String userName;
    @SerializedName("Password") public String password;
    @SerializedName("Token") public String token;
    @SerializedName("Name") public String name;
    @SerializedName("MobileNo") public String mobileNo;
    @SerializedName("EmailID") public String emailId;
    @SerializedName("ParentID") public int parentId;
    /** ADMIN, SUPER_DISTRIBUTOR, DISTRIBUTOR or RETAILER. */
    @SerializedName("UserType") public String userType;
    @SerializedName("RechargeBalance") public double rechargeBalance;
    @SerializedName("DMRBalance") public double dmrBalance;
    @SerializedName("UtilityBalance") public double utilityBalance;
    /** Login answers "OTP sent on your contact number" and keeps an OTP instead of logging in. */
    @SerializedName("OtpLogin") public boolean otpLogin;
    /** The PIN that ChangePin checks and replaces (seeded from account.json). */
    @SerializedName("Pin") public String pin;
    /** The service codes given at UserActivation, as the app sends them (e.g. "[1, 2]"). */
    @SerializedName("Services") public String services;
}
