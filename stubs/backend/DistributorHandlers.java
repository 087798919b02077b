// Stand-in for the app's real server (not part of the app): the distributor endpoints of the stand-in backend —
// DownLineForDropDown and ViewUser (members below the session user), BalanceTransfer and BalanceReverse (move
// recharge or utility balance between a user and a member of the session user's downline, recorded in
// Backend.transactions), UserActivation (a new user below the session user) and StockRequest (recorded in
// Backend.stockRequests for the parent).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DistributorHandlers {

    private DistributorHandlers() {
    }

    static void register(Backend b) {
        b.handlers.put("DownLineForDropDown", call -> members(b, call.user, null));
        b.handlers.put("ViewUser", call -> viewUser(b, call));
        b.handlers.put("BalanceTransfer", call -> transfer(b, call));
        b.handlers.put("BalanceReverse", call -> reverse(b, call));
        b.handlers.put("UserActivation", call -> activate(b, call));
        b.handlers.put("StockRequest", call -> stockRequest(b, call));
    }

    /** Every user below this one (children, their children...). */
    static List<User> downline(Backend b, User top) {
        List<User> below = new ArrayList<>();
        for (User u : b.users()) {
            if (u != top && isBelow(b, u, top)) below.add(u);
        }
        return below;
    }

    static boolean isBelow(Backend b, User u, User top) {
        for (User p = b.userById(u.parentId); p != null; p = p.parentId == p.userId ? null : b.userById(p.parentId)) {
            if (p == top) return true;
        }
        return false;
    }

    /** The members below the user (com.lanbefen.model2.UserInfo), only the one with this mobile when given. */
    static Backend.Reply members(Backend b, User top, String mobile) {
        JsonArray rows = new JsonArray();
        for (User u : downline(b, top)) {
            if (mobile != null && !u.mobileNo.equals(mobile)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("UserID", u.userId);
            o.addProperty("UserName", u.userName);
            o.addProperty("MobileNo", u.mobileNo);
            o.addProperty("ParentID", u.parentId);
            o.addProperty("UserType", u.userType);
            o.addProperty("RechargeBalance", u.rechargeBalance);
            o.addProperty("UtilityBalance", u.utilityBalance);
            rows.add(o);
        }
        return Backend.Reply.success(rows.toString());
    }

    /** ViewUser {"MobileNumber"}: the member of the session user's downline with that mobile. */
    static Backend.Reply viewUser(Backend b, Backend.Call call) {
        Backend.Reply reply = members(b, call.user, call.str("MobileNumber").trim());
        return "[]".equals(reply.body) ? Backend.Reply.failure("No member of your downline has this mobile number") : reply;
    }

    static double amount(Backend.Call call) {
        try {
            return Double.parseDouble(call.str("Amount").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static User user(Backend b, Backend.Call call, String field) {
        try {
            return b.userById(Integer.parseInt(call.str(field).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Moves the amount of BalanceType (Recharge or DMT = utility) from one user to another and records it. */
    static Backend.Reply move(Backend b, Backend.Call call, String type, User from, User to, User recordedFor) {
        String balanceType = call.str("BalanceType");
        boolean recharge = balanceType.equalsIgnoreCase("Recharge");
        if (!recharge && !balanceType.equalsIgnoreCase("DMT")) return Backend.Reply.failure("Please select balance type");
        double amount = amount(call);
        if (amount <= 0) return Backend.Reply.failure("Please enter valid amount");
        double fromBalance = recharge ? from.rechargeBalance : from.utilityBalance;
        double toBalance = recharge ? to.rechargeBalance : to.utilityBalance;
        if (fromBalance < amount) return Backend.Reply.failure("Insufficient balance to transfer amount");
        if (recharge) {
            from.rechargeBalance -= amount;
            to.rechargeBalance += amount;
        } else {
            from.utilityBalance -= amount;
            to.utilityBalance += amount;
        }
        // one record for both sides: userId is the user who acted (the sender of a transfer, the receiver of a
        // reverse), otherUserId the member
        boolean senderActs = recordedFor == from;
        User other = senderActs ? to : from;
        Txn t = new Txn();
        t.id = b.transactions.size() + 1;
        t.type = type;
        t.userId = recordedFor.userId;
        t.otherUserId = other.userId;
        t.number = other.mobileNo;
        t.amount = amount;
        t.status = "SUCCESS";
        t.openingBalance = senderActs ? fromBalance : toBalance;
        t.closingBalance = senderActs ? fromBalance - amount : toBalance + amount;
        t.otherOpeningBalance = senderActs ? toBalance : fromBalance;
        t.otherClosingBalance = senderActs ? toBalance + amount : fromBalance - amount;
        b.transactions.add(t);
        return null;
    }

    /**
     * BalanceTransfer {"SenderID","ReceiverID","Amount","BalanceType","Type","SenderOpeningBalance","RechargePin",
     * "RequestID"}: the sender (the session user or a member below it) pays its child, the receiver.
     */
    static Backend.Reply transfer(Backend b, Backend.Call call) {
        User sender = user(b, call, "SenderID"), receiver = user(b, call, "ReceiverID");
        if (sender == null || receiver == null || receiver.parentId != sender.userId
                || (sender != call.user && !isBelow(b, sender, call.user))) {
            return Backend.Reply.failure("Please select member from downline.");
        }
        Backend.Reply failed = move(b, call, "BALANCE_TRANSFER", sender, receiver, sender);
        if (failed != null) return failed;
        return Backend.Reply.success(String.format("Balance of Rs. %.2f transferred to %s successfully", amount(call), receiver.name));
    }

    /**
     * BalanceReverse {the transfer fields, "ParentID"}: the member (SenderID, below the session user) gives the
     * amount back to its parent (ReceiverID).
     */
    static Backend.Reply reverse(Backend b, Backend.Call call) {
        User member = user(b, call, "SenderID"), parent = user(b, call, "ReceiverID");
        if (member == null || parent == null || member.parentId != parent.userId || !isBelow(b, member, call.user)) {
            return Backend.Reply.failure("Please select member from downline.");
        }
        Backend.Reply failed = move(b, call, "BALANCE_REVERSE", member, parent, parent);
        if (failed != null) return failed;
        return Backend.Reply.success(String.format("Balance of Rs. %.2f reversed from %s successfully", amount(call), member.name));
    }

    /**
     * UserActivation {"Name","MobileNo","Address","UserName","UserTypeID" (2 distributor, 3 retailer),"Services",...}:
     * a new user below the session user, who logs in with UserName and the password sent to the mobile
     * (kept in the user's record). An existing mobile or user name is refused.
     */
    static Backend.Reply activate(Backend b, Backend.Call call) {
        String name = call.str("Name").trim(), mobile = call.str("MobileNo").trim(), userName = call.str("UserName").trim();
        String type = "2".equals(call.str("UserTypeID")) ? "DISTRIBUTOR" : "3".equals(call.str("UserTypeID")) ? "RETAILER" : null;
        if (name.isEmpty() || userName.isEmpty() || type == null) return Backend.Reply.failure("Please fill all details");
        if (!mobile.matches("\\d{10}")) return Backend.Reply.failure("Invalid mobile number");
        int maxId = 0;
        for (User u : b.users()) {
            if (u.mobileNo.equals(mobile)) return Backend.Reply.failure("This mobile number already exist");
            if (u.userName.equalsIgnoreCase(userName)) return Backend.Reply.failure("This user name already exist");
            maxId = Math.max(maxId, u.userId);
        }
        User u = new User();
        u.userId = maxId + 1;
        u.userName = userName;
        u.name = name;
        u.mobileNo = mobile;
        u.emailId = "";
        u.parentId = call.user.userId;
        u.userType = type;
        u.services = call.str("Services");
        u.password = String.format("%08d", b.random.nextInt(100000000));
        u.token = String.format("%016x", b.random.nextLong());
        b.users().add(u);
        return Backend.Reply.success("User activated successfully. Login details are sent to " + mobile);
    }

    /**
     * StockRequest {"Amount","PayMode","BankName","ParentID","Remark","BalanceType","UTRNo","Type"}: a request of the
     * session user to its parent, Pending until the parent acts.
     */
    static Backend.Reply stockRequest(Backend b, Backend.Call call) {
        User parent = user(b, call, "ParentID");
        if (parent == null || parent.userId != call.user.parentId) return Backend.Reply.failure("Invalid parent");
        double amount = amount(call);
        if (amount <= 0) return Backend.Reply.failure("Please enter valid amount");
        StockReq r = new StockReq();
        r.from = call.user.userName;
        r.to = parent.userName;
        r.amount = amount;
        r.billNumber = "SR" + (1000 + b.stockRequests.size() + 1);
        r.payMode = call.str("PayMode");
        r.bankName = call.str("BankName");
        r.utrNo = call.str("UTRNo");
        r.remark = call.str("Remark");
        r.balanceType = call.str("BalanceType");
        b.stockRequests.add(r);
        return Backend.Reply.success(String.format("Stock request %s of Rs. %.2f sent to %s", r.billNumber, amount, parent.name));
    }
}
