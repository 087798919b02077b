// Stand-in for the app's real server (not part of the app): the recharge endpoints of the stand-in backend —
// Operator (the operator list), Recharge (prepaid, postpaid and DTH: moves the amount out of the user's recharge
// balance and records a Txn) and DthInfo (DTH customer details by subscriber number). Extra seed: recharge.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RechargeHandlers {

    /** recharge.json. */
    static final class Data {
        /** Operators of the app's OperatorCatalog that seed.json lacks; added to b.seed.operators. */
        @SerializedName("Operators") List<Seed.Operator> operators = new ArrayList<>();
        /** Commission in percent of the amount, by Seed.Operator.service. */
        @SerializedName("CommissionPercent") Map<String, Double> commissionPercent;
        @SerializedName("DthSubscribers") List<Subscriber> dthSubscribers = new ArrayList<>();
    }

    /** A DTH subscriber; Operator is the name the app sends for DTH info (Dishtv, TataSky, Airteldth...). */
    static final class Subscriber {
        @SerializedName("Operator") String operator;
        @SerializedName("Number") String number;
        @SerializedName("CustomerName") String customerName;
        @SerializedName("Status") String status;
        @SerializedName("Balance") String balance;
        @SerializedName("NextRechargeDate") String nextRechargeDate;
        @SerializedName("PlanName") String planName;
        @SerializedName("MonthlyRecharge") String monthlyRecharge;
    }

    private final Backend b;
    private final Data data;

    private RechargeHandlers(Backend b, Data data) {
        this.b = b;
        this.data = data;
    }

    static void register(Backend b) throws IOException {
        RechargeHandlers h = new RechargeHandlers(b, Backend.load("recharge.json", Data.class));
        for (Seed.Operator op : h.data.operators) {
            if (h.operator(op.operatorId) == null) b.seed.operators.add(op);
        }
        b.handlers.put("Operator", h::operatorList);
        b.handlers.put("Recharge", h::recharge);
        b.handlers.put("DthInfo", h::dthInfo);
    }

    Seed.Operator operator(String operatorId) {
        for (Seed.Operator op : b.seed.operators) {
            if (op.operatorId.equals(operatorId.trim())) return op;
        }
        return null;
    }

    /** Operator (Request ""): every operator, [{"OperatorID","OperatorName","Service"}]. */
    Backend.Reply operatorList(Backend.Call call) {
        return Backend.Reply.success(Backend.GSON.toJson(b.seed.operators));
    }

    /**
     * Recharge {"OperatorId","Amount","ConsumerNo","ServiceID","DeviceId","RechargePin"}: prepaid, postpaid or
     * DTH by the operator's service. The reply text is what the app shows, for SUCCESS and FAILURE alike.
     */
    Backend.Reply recharge(Backend.Call call) {
        Seed.Operator op = operator(call.str("OperatorId"));
        if (op == null) return Backend.Reply.failure("Invalid Operator");
        String number = call.str("ConsumerNo").trim();
        if (number.isEmpty()) return Backend.Reply.failure("Invalid Number");
        double amount;
        try {
            amount = Double.parseDouble(call.str("Amount").trim());
        } catch (NumberFormatException e) {
            return Backend.Reply.failure("Invalid Amount");
        }
        if (amount < b.seed.minRecharge || amount > b.seed.maxRecharge) {
            return Backend.Reply.failure(String.format("Amount must be between %.0f and %.0f", b.seed.minRecharge, b.seed.maxRecharge));
        }
        User u = call.user;
        if (amount > u.rechargeBalance) return Backend.Reply.failure("Insufficient Balance");

        Txn t = new Txn();
        t.id = b.transactions.size() + 1;
        t.userId = u.userId;
        t.type = op.service.equals("Postpaid") ? "POSTPAID" : op.service.equals("DTH") ? "DTH" : "RECHARGE";
        t.operatorId = op.operatorId;
        t.operatorName = op.operatorName;
        t.number = number;
        t.amount = amount;
        t.status = "SUCCESS";
        t.openingBalance = u.rechargeBalance;
        u.rechargeBalance -= amount;
        t.closingBalance = u.rechargeBalance;
        Double percent = data.commissionPercent.get(op.service);
        t.commission = percent == null ? 0 : Math.round(amount * percent) / 100.0;
        b.transactions.add(t);
        return Backend.Reply.success(String.format("%s Successful\nTxn ID: %d\nNumber: %s\nAmount: %.2f",
                t.type.equals("POSTPAID") ? "Bill Payment" : "Recharge", t.id, number, amount));
    }

    /**
     * DthInfo {"OperatorName","ConsumerNo"} (com.lanbefen.model2.RechargeHistoryResponse): a known subscriber ->
     * SUCCESS [{"Operator","Status":1,"Records":[{...}]}]; an unknown one -> FAILURE [{"Status":0,"Records":[]}].
     */
    Backend.Reply dthInfo(Backend.Call call) {
        String operatorName = call.str("OperatorName").trim();
        String number = call.str("ConsumerNo").trim();
        JsonObject reply = new JsonObject();
        JsonArray records = new JsonArray();
        for (Subscriber s : data.dthSubscribers) {
            if (s.operator.equalsIgnoreCase(operatorName) && s.number.equals(number)) {
                JsonObject r = Backend.GSON.toJsonTree(s).getAsJsonObject();
                r.remove("Operator");
                r.remove("Number");
                records.add(r);
            }
        }
        reply.addProperty("Status", records.size() == 0 ? 0 : 1);
        reply.add("Records", records);
        if (records.size() == 0) return Backend.Reply.failure(Backend.arrayOf(reply).toString());
        reply.addProperty("Operator", operatorName);
        return Backend.Reply.success(Backend.arrayOf(reply).toString());
    }
}
