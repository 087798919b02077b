// Stand-in for the app's real server (not part of the app): the account endpoints of the stand-in backend —
// ChangeMobileNo, ChangePassword, ChangePin, DownLineList and the member summary (UserSummary) that the
// downline list asks for on a tap.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(Backend b) throws java.io.IOException {
        JsonObject seed = Backend.load("account.json", JsonObject.class);
        for (Map.Entry<String, com.google.gson.JsonElement> pin : seed.getAsJsonObject("Pins").entrySet()) {
            User u = b.user(pin.getKey());
            if (u != null) u.pin = pin.getValue().getAsString();
        }
        b.handlers.put("ChangeMobileNo", call -> changeMobileNo(b, call));
        b.handlers.put("ChangePassword", AccountHandlers::changePassword);
        b.handlers.put("ChangePin", AccountHandlers::changePin);
        b.handlers.put("DownLineList", call -> downLineList(b, call));
        b.handlers.put("UserSummary", call -> userSummary(b, call));
    }

    /** ChangeMobileNo {"MobileNo"}: the session user's mobile becomes the new one (10 digits, held by no other user). */
    static Backend.Reply changeMobileNo(Backend b, Backend.Call call) {
        String mobile = call.str("MobileNo").trim();
        if (!mobile.matches("\\d{10}")) return Backend.Reply.failure("Invalid mobile number");
        for (User other : b.users()) {
            if (other != call.user && mobile.equals(other.mobileNo)) {
                return Backend.Reply.failure("Mobile number already registered");
            }
        }
        call.user.mobileNo = mobile;
        return Backend.Reply.success("Mobile number changed successfully");
    }

    /** ChangePassword {"OldPassword","NewPassword"}. */
    static Backend.Reply changePassword(Backend.Call call) {
        if (!call.str("OldPassword").equals(call.user.password)) return Backend.Reply.failure("Old password is wrong");
        if (call.str("NewPassword").isEmpty()) return Backend.Reply.failure("New password is required");
        call.user.password = call.str("NewPassword");
        return Backend.Reply.success("Password changed successfully");
    }

    /** ChangePin {"OldPin","NewPin"}. */
    static Backend.Reply changePin(Backend.Call call) {
        if (!call.str("OldPin").equals(call.user.pin)) return Backend.Reply.failure("Old PIN is wrong");
        if (call.str("NewPin").isEmpty()) return Backend.Reply.failure("New PIN is required");
        call.user.pin = call.str("NewPin");
        return Backend.Reply.success("PIN changed successfully");
    }

    /** DownLineList (Request ""): the members below the session user (com.lanbefen.model2.UserSummary). */
    static Backend.Reply downLineList(Backend b, Backend.Call call) {
        JsonArray members = new JsonArray();
        for (User u : DistributorHandlers.downline(b, call.user)) {
            JsonObject o = new JsonObject();
            o.addProperty("UserID", u.userId);
            o.addProperty("UserName", u.userName);
            o.addProperty("Name", u.name);
            o.addProperty("MobileNo", u.mobileNo);
            o.addProperty("CurrentBalance", u.rechargeBalance);
            members.add(o);
        }
        return Backend.Reply.success(members.toString());
    }

    /**
     * UserSummary {"UserID","FromDate","ToDate"} (dd/MM/yyyy): a downline member's figures over those days from
     * the recorded transactions — its successful sales (count, amount, commission) and the balance it received.
     */
    static Backend.Reply userSummary(Backend b, Backend.Call call) throws Exception {
        User member = b.userById(Integer.parseInt(call.str("UserID").trim()));
        if (member == null || !DistributorHandlers.isBelow(b, member, call.user)) return Backend.Reply.failure("User is not in your downline");
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setLenient(false);
        Date from = format.parse(call.str("FromDate").trim());
        Calendar to = Calendar.getInstance();
        to.setTime(format.parse(call.str("ToDate").trim()));
        to.add(Calendar.DAY_OF_MONTH, 1);
        int count = 0;
        double sale = 0, commission = 0, received = 0;
        for (Txn t : b.transactions) {
            if (t.date.before(from) || !t.date.before(to.getTime())) continue;
            if (t.userId == member.userId && ReportHandlers.SALES.contains(t.type) && "SUCCESS".equals(t.status)) {
                count++;
                sale += t.amount;
                commission += t.commission;
            } else if (t.otherUserId == member.userId && t.userId != member.userId && "BALANCE_TRANSFER".equals(t.type)) {
                received += t.amount;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("UserID", member.userId);
        o.addProperty("UserName", member.userName);
        o.addProperty("FromDate", call.str("FromDate"));
        o.addProperty("ToDate", call.str("ToDate"));
        o.addProperty("SaleCount", count);
        o.addProperty("TotalSale", sale);
        o.addProperty("Commission", commission);
        o.addProperty("BalanceReceived", received);
        o.addProperty("CurrentBalance", member.rechargeBalance);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return Backend.Reply.success(reply.toString());
    }
}
