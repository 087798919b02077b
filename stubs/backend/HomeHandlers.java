// Stand-in for the app's real server (not part of the app): the login and home endpoints of the stand-in
// backend — LoginWithOTP (the OTP that Login issued), ForgotPassword (a new password for the user with that
// mobile number, as the SMS would carry it) and GetNotification (the notices for the session user's type, from
// home.json, oldest first).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class HomeHandlers {

    /** home.json. */
    static final class Data {
        @SerializedName("Notifications") List<Notice> notifications = new ArrayList<>();
    }

    /** A notice for the users of UserType, or for everyone when UserType is absent. */
    static final class Notice {
        @SerializedName("Message") String message;
        @SerializedName("UserType") String userType;
    }

    private HomeHandlers() {
    }

    static void register(Backend b) throws IOException {
        Data data = Backend.load("home.json", Data.class);
        b.handlers.put("LoginWithOTP", call -> loginWithOtp(b, call));
        b.handlers.put("ForgotPassword", call -> forgotPassword(b, call));
        b.handlers.put("GetNotification", call -> notifications(data, call));
    }

    /** LoginWithOTP {"UserName","Password","IpAddress","OTP"}: the UserAccount list when the OTP is the one Login issued. */
    static Backend.Reply loginWithOtp(Backend b, Backend.Call call) {
        User u = b.user(call.str("UserName"));
        if (u == null || !u.password.equals(call.str("Password"))) {
            return Backend.Reply.success("Invalid User");
        }
        String otp = b.otps.get(u.userName);
        if (otp == null || !otp.equals(call.str("OTP").trim())) {
            return Backend.Reply.failure("Invalid OTP");
        }
        b.otps.remove(u.userName);
        return Backend.Reply.success(Backend.arrayOf(b.account(u)).toString());
    }

    /** ForgotPassword {"MobileNo"}: the user with that mobile gets a new password, sent to that mobile. */
    static Backend.Reply forgotPassword(Backend b, Backend.Call call) {
        String mobile = call.str("MobileNo").trim();
        for (User u : b.users()) {
            if (mobile.equals(u.mobileNo)) {
                u.password = String.format("%08d", b.random.nextInt(100000000));
                return Backend.Reply.success("Your new password has been sent to your registered mobile number");
            }
        }
        return Backend.Reply.failure("No user is registered with this mobile number");
    }

    /** GetNotification (Request ""): the notices for the session user's type, oldest first (com.lanbefen.model2.Notification). */
    static Backend.Reply notifications(Data data, Backend.Call call) {
        JsonArray list = new JsonArray();
        for (Notice n : data.notifications) {
            if (n.userType == null || n.userType.equalsIgnoreCase(call.user.userType)) {
                JsonObject o = new JsonObject();
                o.addProperty("Message", n.message);
                list.add(o);
            }
        }
        return Backend.Reply.success(list.toString());
    }
}
