// Stand-in for the app's real server (not part of the app): the report endpoints of the stand-in backend —
// LastTransaction, DayReport, SearchNumber (the session user's recharges and bill payments), BalanceTransReport /
// BalanceReceiveReport and PurchaseReport / PurchaseReportCredit (balance the user sent / received), StockReport
// (stock requests from or to the user, as DistributorHandlers records them), CommmissionStructure (the rates
// recharges earn) and ViewComplaint. All answer from the recorded state, filtered by the session user and the
// dates and status asked for. Extra seed: reports.json (past transactions, stock requests and complaints, so a
// fresh backend has history).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReportHandlers {

    /** reports.json. */
    static final class Data {
        @SerializedName("Transactions") List<PastTxn> transactions = new ArrayList<>();
        @SerializedName("StockRequests") List<StockRequest> stockRequests = new ArrayList<>();
        @SerializedName("Complaints") List<Complaint> complaints = new ArrayList<>();
    }

    /** A past transaction of User (with Other for a balance transfer), DaysAgo days before the reset. */
    static final class PastTxn {
        @SerializedName("User") String user;
        @SerializedName("Type") String type;
        @SerializedName("OperatorID") String operatorId;
        @SerializedName("Number") String number;
        @SerializedName("Other") String other;
        @SerializedName("Amount") double amount;
        @SerializedName("Status") String status;
        @SerializedName("DaysAgo") int daysAgo;
    }

    /** A past stock request of From to its parent To (recorded in Backend.stockRequests). */
    static final class StockRequest {
        @SerializedName("From") String from;
        @SerializedName("To") String to;
        @SerializedName("Amount") double amount;
        @SerializedName("Status") String status;
        @SerializedName("BillNumber") String billNumber;
        @SerializedName("DaysAgo") int daysAgo;
    }

    /** A complaint about the seeded transaction at index Transaction of reports.json. */
    static final class Complaint {
        @SerializedName("ComplaintId") String complaintId;
        @SerializedName("Transaction") int transaction;
        @SerializedName("Status") String status;
        @SerializedName("Remark") String remark;
        @SerializedName("DaysAgo") int daysAgo;
        transient Txn txn;
    }

    /** Recharges and bill payments: what the transaction lists show. */
    static final List<String> SALES = Arrays.asList("RECHARGE", "POSTPAID", "DTH", "ELECTRICITY");
    private static final String DATE_TIME = "dd/MM/yyyy HH:mm";

    private final Backend b;
    private final Data data;
    private final Map<String, Double> commissionPercent;

    private ReportHandlers(Backend b, Data data, Map<String, Double> commissionPercent) {
        this.b = b;
        this.data = data;
        this.commissionPercent = commissionPercent == null ? new HashMap<String, Double>() : commissionPercent;
    }

    static void register(Backend b) throws IOException {
        ReportHandlers h = new ReportHandlers(b, Backend.load("reports.json", Data.class),
                Backend.load("recharge.json", RechargeHandlers.Data.class).commissionPercent);
        h.seed();
        b.handlers.put("LastTransaction", h::lastTransaction);
        b.handlers.put("DayReport", h::dayReport);
        b.handlers.put("SearchNumber", h::searchNumber);
        b.handlers.put("BalanceTransReport", call -> h.transfers(call, true));
        b.handlers.put("BalanceReceiveReport", call -> h.transfers(call, false));
        b.handlers.put("PurchaseReport", call -> h.transfers(call, true));
        b.handlers.put("PurchaseReportCredit", call -> h.transfers(call, false));
        b.handlers.put("StockReport", h::stockReport);
        b.handlers.put("CommmissionStructure", h::commissionStructure);
        b.handlers.put("ViewComplaint", h::viewComplaint);
    }

    /** Records the seeded past transactions; each user's balances are worked back from the seed balance. */
    private void seed() {
        Map<Integer, Double> running = new HashMap<>();
        List<Txn> seeded = new ArrayList<>();
        for (PastTxn p : data.transactions) {
            User u = b.user(p.user);
            Txn t = new Txn();
            t.userId = u.userId;
            t.type = p.type;
            t.amount = p.amount;
            t.status = p.status;
            t.date = daysAgo(p.daysAgo, seeded.size());
            if (p.other != null) {
                t.otherUserId = b.user(p.other).userId;
            } else {
                Seed.Operator op = operator(p.operatorId);
                t.operatorId = op.operatorId;
                t.operatorName = op.operatorName;
                t.number = p.number;
                Double percent = commissionPercent.get(op.service);
                t.commission = percent == null || !"SUCCESS".equals(p.status) ? 0 : Math.round(p.amount * percent) / 100.0;
            }
            seeded.add(t);
        }
        // newest first, each balance chain ends at the user's seed balance; a failed recharge moves nothing
        List<Txn> newestFirst = new ArrayList<>(seeded);
        newestFirst.sort((x, y) -> y.date.compareTo(x.date));
        for (Txn t : newestFirst) {
            double moved = "FAILURE".equals(t.status) ? 0 : t.amount;
            t.closingBalance = running.getOrDefault(t.userId, b.userById(t.userId).rechargeBalance);
            t.openingBalance = t.closingBalance + moved;
            running.put(t.userId, t.openingBalance);
            if (t.otherUserId != 0) {
                t.otherClosingBalance = running.getOrDefault(t.otherUserId, b.userById(t.otherUserId).rechargeBalance);
                t.otherOpeningBalance = t.otherClosingBalance - moved;
                running.put(t.otherUserId, t.otherOpeningBalance);
            }
        }
        List<Txn> oldestFirst = new ArrayList<>(seeded);
        oldestFirst.sort((x, y) -> x.date.compareTo(y.date));
        for (Txn t : oldestFirst) {
            t.id = b.transactions.size() + 1;
            b.transactions.add(t);
        }
        List<StockReq> requests = new ArrayList<>();
        for (StockRequest p : data.stockRequests) {
            StockReq r = new StockReq();
            r.from = p.from;
            r.to = p.to;
            r.amount = p.amount;
            r.status = p.status;
            r.billNumber = p.billNumber;
            r.date = daysAgo(p.daysAgo, requests.size());
            requests.add(r);
        }
        requests.sort((x, y) -> x.date.compareTo(y.date));
        b.stockRequests.addAll(0, requests);
        for (Complaint c : data.complaints) c.txn = seeded.get(c.transaction);
    }

    /** That many days before now, less 1 + index seconds (the seed's earlier entries of a day are the newer). */
    private static Date daysAgo(int days, int index) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.add(Calendar.SECOND, -1 - index);
        return c.getTime();
    }

    private Seed.Operator operator(String operatorId) {
        for (Seed.Operator op : b.seed.operators) {
            if (op.operatorId.equals(operatorId)) return op;
        }
        throw new IllegalArgumentException("reports.json: no operator " + operatorId);
    }

    /** The user's recharges and bill payments, newest first. */
    private List<Txn> sales(User user) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : b.transactions) {
            if (t.userId == user.userId && SALES.contains(t.type)) list.add(0, t);
        }
        return list;
    }

    /** A transaction card (com.lanbefen.model2.TransactionReport, BillPayment, report.searchMobile.SearchedNumber). */
    private static JsonObject card(Txn t) {
        JsonObject o = new JsonObject();
        o.addProperty("Date", new SimpleDateFormat(DATE_TIME).format(t.date));
        o.addProperty("Status", t.status);
        o.addProperty("ConsumerNumber", t.number);
        o.addProperty("Amount", String.format("%.2f", t.amount));
        o.addProperty("TransactionId", String.valueOf(t.id));
        o.addProperty("OperatorName", t.operatorName);
        o.addProperty("OperatorId", Integer.parseInt(t.operatorId));
        o.addProperty("OpeningBalance", t.openingBalance);
        o.addProperty("ClosingBalance", t.closingBalance);
        o.addProperty("Commission", t.commission);
        return o;
    }

    private static Backend.Reply list(JsonArray rows) {
        return rows.size() == 0 ? Backend.Reply.failure("No Record Found") : Backend.Reply.success(rows.toString());
    }

    /**
     * The day range of a request's "Date" and "ToDate" as [start of Date, start of the day after ToDate); the app
     * sends dd/MM/yyyy, or d /M /yyyy after a pick in the day and balance reports. Null when either is not a date.
     */
    static Date[] range(Backend.Call call) {
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy");
        format.setLenient(false);
        try {
            Date from = format.parse(call.str("Date").replace(" ", ""));
            Calendar to = Calendar.getInstance();
            to.setTime(format.parse(call.str("ToDate").replace(" ", "")));
            to.add(Calendar.DAY_OF_MONTH, 1);
            return new Date[]{from, to.getTime()};
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean in(Date date, Date[] range) {
        return !date.before(range[0]) && date.before(range[1]);
    }

    /** LastTransaction (Request ""): the user's last 10 recharges and bill payments. */
    Backend.Reply lastTransaction(Backend.Call call) {
        JsonArray rows = new JsonArray();
        for (Txn t : sales(call.user)) {
            if (rows.size() < 10) rows.add(card(t));
        }
        return list(rows);
    }

    /** DayReport {"Date","ToDate"}: the user's recharges and bill payments on those days. */
    Backend.Reply dayReport(Backend.Call call) {
        Date[] range = range(call);
        if (range == null) return Backend.Reply.failure("Invalid Date");
        JsonArray rows = new JsonArray();
        for (Txn t : sales(call.user)) {
            if (in(t.date, range)) rows.add(card(t));
        }
        return list(rows);
    }

    /** SearchNumber {"ConsumerNo"}: the user's recharges and bill payments of numbers holding those digits. */
    Backend.Reply searchNumber(Backend.Call call) {
        String number = call.str("ConsumerNo").trim();
        JsonArray rows = new JsonArray();
        for (Txn t : sales(call.user)) {
            if (!number.isEmpty() && t.number != null && t.number.contains(number)) rows.add(card(t));
        }
        return list(rows);
    }

    /**
     * BalanceTransReport / PurchaseReport (sent) and BalanceReceiveReport / PurchaseReportCredit (received)
     * {"Date","ToDate"}: the balance transfers from or to the user on those days, newest first
     * (com.lanbefen.model2.ReportItem), with the user's own balance before and after.
     */
    Backend.Reply transfers(Backend.Call call, boolean sent) {
        Date[] range = range(call);
        if (range == null) return Backend.Reply.failure("Invalid Date");
        JsonArray rows = new JsonArray();
        for (int i = b.transactions.size() - 1; i >= 0; i--) {
            Txn t = b.transactions.get(i);
            if (!"BALANCE_TRANSFER".equals(t.type) || !in(t.date, range)) continue;
            if ((sent ? t.userId : t.otherUserId) != call.user.userId) continue;
            User sender = b.userById(t.userId), receiver = b.userById(t.otherUserId);
            JsonObject o = new JsonObject();
            o.addProperty("Date", new SimpleDateFormat(DATE_TIME).format(t.date));
            o.addProperty("SenderName", sender.name);
            o.addProperty("SenderID", sender.userId);
            o.addProperty("ReceiverName", receiver.name);
            o.addProperty("ReceiverID", receiver.userId);
            o.addProperty("Amount", t.amount);
            o.addProperty("TransactionId", String.valueOf(t.id));
            o.addProperty("OpeningBalance", sent ? t.openingBalance : t.otherOpeningBalance);
            o.addProperty("ClosingBalance", sent ? t.closingBalance : t.otherClosingBalance);
            rows.add(o);
        }
        return list(rows);
    }

    /**
     * StockReport {"Date","ToDate","Status"}: the stock requests made by or to the user on those days with that
     * status ("All": any), newest first (com.lanbefen.model2.StockTransfer).
     */
    Backend.Reply stockReport(Backend.Call call) {
        Date[] range = range(call);
        if (range == null) return Backend.Reply.failure("Invalid Date");
        String status = call.str("Status").trim();
        JsonArray rows = new JsonArray();
        for (int i = b.stockRequests.size() - 1; i >= 0; i--) {
            StockReq r = b.stockRequests.get(i);
            User from = b.user(r.from), to = b.user(r.to);
            if (from != call.user && to != call.user) continue;
            if (!in(r.date, range) || !(status.equalsIgnoreCase("All") || status.equalsIgnoreCase(r.status))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Date", new SimpleDateFormat(DATE_TIME).format(r.date));
            o.addProperty("RequestFrom", from.name);
            o.addProperty("RequestTo", to.name);
            o.addProperty("Status", r.status);
            o.addProperty("BillNumber", r.billNumber);
            o.addProperty("Amount", r.amount);
            rows.add(o);
        }
        return list(rows);
    }

    /** CommmissionStructure (Request ""): per operator, the commission in percent that a recharge earns. */
    Backend.Reply commissionStructure(Backend.Call call) {
        JsonArray rows = new JsonArray();
        for (Seed.Operator op : b.seed.operators) {
            Double percent = commissionPercent.get(op.service);
            if (percent == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("OperatorName", op.operatorName);
            o.addProperty("Service", op.service);
            o.addProperty("Commission", percent);
            rows.add(o);
        }
        return list(rows);
    }

    /** ViewComplaint (Request ""): the user's complaints, newest first (com.lanbefen.model2.RechargeRecord). */
    Backend.Reply viewComplaint(Backend.Call call) {
        List<Complaint> mine = new ArrayList<>();
        for (Complaint c : data.complaints) {
            if (c.txn.userId == call.user.userId) mine.add(c);
        }
        mine.sort((x, y) -> x.daysAgo - y.daysAgo);
        JsonArray rows = new JsonArray();
        for (Complaint c : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("ComplaintId", c.complaintId);
            o.addProperty("Date", new SimpleDateFormat(DATE_TIME).format(daysAgo(c.daysAgo, 0)));
            o.addProperty("TransactionId", String.valueOf(c.txn.id));
            o.addProperty("ConsumerNumber", c.txn.number);
            o.addProperty("OperatorName", c.txn.operatorName);
            o.addProperty("Amount", String.format("%.2f", c.txn.amount));
            o.addProperty("Status", c.status);
            o.addProperty("Remark", c.remark);
            rows.add(o);
        }
        return list(rows);
    }
}
