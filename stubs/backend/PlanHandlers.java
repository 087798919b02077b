// Stand-in for the app's real server (not part of the app): the plans and electricity endpoints of the stand-in
// backend — ROffer (best offers by number and operator), MobilePlans (by operator and circle, one list per plans
// tab), DthPlans (add-on packs and plans by operator), Electricity (bill lookup by consumer number) and
// ElectricityBillPay (moves the amount out of the user's recharge balance and records a Txn). Extra seed: plans.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class PlanHandlers {

    /** plans.json. */
    static final class Data {
        @SerializedName("ROffers") List<Plan> rOffers = new ArrayList<>();
        /** Type: the plans tab (Full, TalkTime, 2G, 3G/4G, RATECUTTER, SMS, Roaming, COMBO, FRC). */
        @SerializedName("MobilePlans") List<Plan> mobilePlans = new ArrayList<>();
        /** Type: AddOnPack or Plan. */
        @SerializedName("DthPlans") List<Plan> dthPlans = new ArrayList<>();
        @SerializedName("ElectricityBills") List<Bill> bills = new ArrayList<>();
    }

    /** One offer or plan; Operator is the name the app sends (Airtel, Idea, TATA SKY...). */
    static final class Plan {
        @SerializedName("Operator") String operator;
        @SerializedName("Number") String number;
        @SerializedName("Circle") String circle;
        @SerializedName("Type") String type;
        @SerializedName("Name") String name;
        @SerializedName("Amount") String amount;
        @SerializedName("Validity") String validity;
        @SerializedName("Desc") String desc;
    }

    /** A due electricity bill; Paid turns true when ElectricityBillPay pays it. */
    static final class Bill {
        @SerializedName("OperatorId") String operatorId;
        @SerializedName("ConsumerNo") String consumerNo;
        @SerializedName("ConsumerName") String consumerName;
        @SerializedName("BillingUnit") String billingUnit;
        @SerializedName("ProcessingCycle") String processingCycle;
        @SerializedName("Amount") String amount;
        @SerializedName("Paid") boolean paid;
    }

    private final Backend b;
    private final Data data;

    private PlanHandlers(Backend b, Data data) {
        this.b = b;
        this.data = data;
    }

    static void register(Backend b) throws IOException {
        PlanHandlers h = new PlanHandlers(b, Backend.load("plans.json", Data.class));
        b.handlers.put("ROffer", h::rOffer);
        b.handlers.put("MobilePlans", h::mobilePlans);
        b.handlers.put("DthPlans", h::dthPlans);
        b.handlers.put("Electricity", h::electricity);
        b.handlers.put("ElectricityBillPay", h::electricityBillPay);
    }

    /** [{"Message": text}]: the FAILURE body that the app reads the message of. */
    private static Backend.Reply failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return Backend.Reply.failure(Backend.arrayOf(o).toString());
    }

    private static JsonObject row(String nameKey, Plan p) {
        JsonObject o = new JsonObject();
        if (nameKey != null) o.addProperty(nameKey, p.name);
        o.addProperty("Amount", p.amount);
        if (p.validity != null) o.addProperty("Validity", p.validity);
        o.addProperty("Desc", p.desc);
        return o;
    }

    /** ROffer {"OperatorName","ConsumerNo"} (com.lanbefen.model2.RofferPojo): the offers for that number. */
    Backend.Reply rOffer(Backend.Call call) {
        String operator = call.str("OperatorName").trim(), number = call.str("ConsumerNo").trim();
        JsonArray offers = new JsonArray();
        for (Plan p : data.rOffers) {
            if (p.operator.equalsIgnoreCase(operator) && p.number.equals(number)) offers.add(row(null, p));
        }
        if (offers.size() == 0) return failure("No offers found for " + number);
        return Backend.Reply.success(offers.toString());
    }

    /** MobilePlans {"OperatorName","CircleName"} (com.lanbefen.model2.MobilePlansResponse): plans by tab. */
    Backend.Reply mobilePlans(Backend.Call call) {
        String operator = call.str("OperatorName").trim(), circle = call.str("CircleName").trim();
        JsonObject tabs = new JsonObject();
        for (Plan p : data.mobilePlans) {
            if (!p.operator.equalsIgnoreCase(operator) || !p.circle.equalsIgnoreCase(circle)) continue;
            if (!tabs.has(p.type)) tabs.add(p.type, new JsonArray());
            tabs.getAsJsonArray(p.type).add(row(null, p));
        }
        if (tabs.size() == 0) return failure("No plans found for " + operator + " in " + circle);
        return Backend.Reply.success(tabs.toString());
    }

    /** DthPlans {"OperatorName"} (com.lanbefen.model2.PlanResponse): the operator's add-on packs and plans. */
    Backend.Reply dthPlans(Backend.Call call) {
        String operator = call.str("OperatorName").trim();
        JsonArray packs = new JsonArray(), plans = new JsonArray();
        for (Plan p : data.dthPlans) {
            if (!p.operator.equalsIgnoreCase(operator)) continue;
            if (p.type.equals("AddOnPack")) packs.add(row("PackName", p));
            else plans.add(row("PlanName", p));
        }
        if (packs.size() + plans.size() == 0) return failure("No plans found for " + operator);
        JsonObject o = new JsonObject();
        o.add("AddOnPacks", packs);
        o.add("Plans", plans);
        return Backend.Reply.success(o.toString());
    }

    private Bill dueBill(String consumerNo) {
        for (Bill bill : data.bills) {
            if (bill.consumerNo.equals(consumerNo) && !bill.paid) return bill;
        }
        return null;
    }

    /**
     * Electricity {"ConsumerNo"} (com.lanbefen.recharge.electricity.BillDetails): the due bill of that consumer;
     * none due -> the number with empty details and amount.
     */
    Backend.Reply electricity(Backend.Call call) {
        String consumerNo = call.str("ConsumerNo").trim();
        Bill bill = dueBill(consumerNo);
        JsonObject o = new JsonObject();
        o.addProperty("consumerNumber", consumerNo);
        o.addProperty("ConsumerName", bill == null ? "" : bill.consumerName);
        o.addProperty("billingUnit", bill == null ? "" : bill.billingUnit);
        o.addProperty("processiongCycle", bill == null ? "" : bill.processingCycle);
        o.addProperty("billAmounts", bill == null ? "" : bill.amount);
        return Backend.Reply.success(o.toString());
    }

    /**
     * ElectricityBillPay {"OperatorId","Amount","ConsumerNo","ServiceId","DeviceId","IPAddress","ConsumerName",
     * "BillingUnit","ProcessingCycle","RechargePin"}: pays from the recharge balance, records an ELECTRICITY Txn and
     * marks the consumer's due bill paid. The reply text is what the app shows.
     */
    Backend.Reply electricityBillPay(Backend.Call call) {
        Seed.Operator op = null;
        for (Seed.Operator o : b.seed.operators) {
            if (o.operatorId.equals(call.str("OperatorId").trim()) && o.service.equals("Electricity")) op = o;
        }
        if (op == null) return Backend.Reply.failure("Invalid Operator");
        String consumerNo = call.str("ConsumerNo").trim();
        if (consumerNo.isEmpty()) return Backend.Reply.failure("Invalid Consumer Number");
        double amount;
        try {
            amount = Double.parseDouble(call.str("Amount").trim());
        } catch (NumberFormatException e) {
            return Backend.Reply.failure("Invalid Amount");
        }
        if (amount <= 0) return Backend.Reply.failure("Invalid Amount");
        User u = call.user;
        if (amount > u.rechargeBalance) return Backend.Reply.failure("Insufficient Balance");

        Txn t = new Txn();
        t.id = b.transactions.size() + 1;
        t.userId = u.userId;
        t.type = "ELECTRICITY";
        t.operatorId = op.operatorId;
        t.operatorName = op.operatorName;
        t.number = consumerNo;
        t.amount = amount;
        t.status = "SUCCESS";
        t.openingBalance = u.rechargeBalance;
        u.rechargeBalance -= amount;
        t.closingBalance = u.rechargeBalance;
        b.transactions.add(t);
        Bill bill = dueBill(consumerNo);
        if (bill != null) bill.paid = true;
        return Backend.Reply.success(String.format("Bill Payment Successful\nTxn ID: %d\nConsumer No: %s\nAmount: %.2f",
                t.id, consumerNo, amount));
    }
}
