// Stand-in for the app's real server (not part of the app): the money-transfer endpoints of the stand-in backend —
// MoneyTransfer.asmx (senders and their beneficiaries, banks and IFSC branches, OTPs for registration, deletion and
// refund, account verification, IMPS/NEFT transfers out of the user's DMR balance, the transfer report, refunds)
// and Service.asmx/CheckIFSC (the NEFT IFSC check). Extra seed: money.json. Each OTP is kept in b.otps under
// "<KIND> <sender mobile>" (REGISTRATION, DELETEBENEFICIARY) or "REFUND <MoneyTransferID>", as the SMS would carry it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class MoneyHandlers {

    /** money.json. */
    static final class Data {
        /** The most one transfer may carry. */
        @SerializedName("MaxTransfer") double maxTransfer;
        /** Commission recorded on a transfer, in percent of the amount (recorded only, not credited). */
        @SerializedName("CommissionPercent") double commissionPercent;
        /** The banks of the bank-name list, each with the bank-wide IFSC that picking it fills in. */
        @SerializedName("Banks") List<Bank> banks = new ArrayList<>();
        @SerializedName("Branches") List<Branch> branches = new ArrayList<>();
        @SerializedName("BankAccounts") List<Account> bankAccounts = new ArrayList<>();
        @SerializedName("Senders") List<Sender> senders = new ArrayList<>();
        @SerializedName("Transfers") List<SeedTransfer> transfers = new ArrayList<>();
    }

    static final class Bank {
        @SerializedName("BankName") String bankName;
        @SerializedName("IFSC") String ifsc;
    }

    static final class Branch {
        @SerializedName("IFSC") String ifsc;
        @SerializedName("BankName") String bankName;
        @SerializedName("BranchName") String branchName;
        @SerializedName("Address") String address;
        @SerializedName("City") String city;
        @SerializedName("State") String state;
    }

    /** An account a bank holds, with the holder's name as the bank has it. */
    static final class Account {
        @SerializedName("AccountNo") String accountNo;
        @SerializedName("Name") String name;
    }

    static final class Sender {
        @SerializedName("SenderID") int senderId;
        @SerializedName("MobileNo") String mobileNo;
        @SerializedName("Name") String name;
        @SerializedName("Beneficiaries") List<Beneficiary> beneficiaries = new ArrayList<>();
        /** False until the registration OTP is verified. */
        transient boolean active = true;
    }

    /** Written out as the app's BeneficiaryDetails. */
    static final class Beneficiary {
        @SerializedName("BeneficiaryID") int beneficiaryId;
        @SerializedName("SenderID") int senderId;
        @SerializedName("BeneficiaryName") String beneficiaryName;
        @SerializedName("AccountNo") String accountNo;
        @SerializedName("IFSCCode") String ifscCode;
        @SerializedName("BankName") String bankName;
        @SerializedName("IsVerified") boolean verified;
        transient boolean active = true;
        /** Set by DeleteBeneficiary, cleared by its OTP. */
        transient boolean deleting;
    }

    static final class SeedTransfer {
        @SerializedName("UserName") String userName;
        @SerializedName("DaysAgo") int daysAgo;
        @SerializedName("SenderMobile") String senderMobile;
        @SerializedName("BeneficiaryID") int beneficiaryId;
        @SerializedName("TransferType") String transferType;
        @SerializedName("Amount") double amount;
        @SerializedName("Status") String status;
        @SerializedName("OpeningBalance") double openingBalance;
        @SerializedName("ClosingBalance") double closingBalance;
    }

    static final String TYPE = "MONEY_TRANSFER";

    private final Backend b;
    private final Data data;

    private MoneyHandlers(Backend b, Data data) {
        this.b = b;
        this.data = data;
    }

    static void register(Backend b) throws IOException {
        MoneyHandlers h = new MoneyHandlers(b, Backend.load("money.json", Data.class));
        for (Sender s : h.data.senders) {
            for (Beneficiary f : s.beneficiaries) f.senderId = s.senderId;
        }
        for (SeedTransfer st : h.data.transfers) {
            Calendar when = Calendar.getInstance();
            when.add(Calendar.DAY_OF_MONTH, -st.daysAgo);
            Txn t = h.record(b.user(st.userName), h.sender(st.senderMobile), h.beneficiary(h.sender(st.senderMobile), st.beneficiaryId),
                    st.transferType, st.amount, st.status, st.openingBalance, st.closingBalance);
            t.date = when.getTime();
        }
        b.handlers.put("GetBanks", h::getBanks);
        b.handlers.put("GetUserDetails", h::getUserDetails);
        b.handlers.put("SendertBeneficiaryRegistration", h::senderRegistration);
        b.handlers.put("BeneficiaryRegistration", h::beneficiaryRegistration);
        b.handlers.put("VerifyOTP", h::verifyOtp);
        b.handlers.put("GetBankDetailsByIFSC", h::bankDetailsByIfsc);
        b.handlers.put("DeleteBeneficiary", h::deleteBeneficiary);
        b.handlers.put("VerifyAccount", h::verifyAccount);
        b.handlers.put("UpdateVerifyFlag", h::updateVerifyFlag);
        b.handlers.put("Transfer", h::transfer);
        b.handlers.put("TransactionDetails", h::transactionDetails);
        b.handlers.put("SendOTPRefund", h::sendOtpRefund);
        b.handlers.put("VerifyOTPRefund", h::verifyOtpRefund);
        b.handlers.put("CheckIFSC", h::checkIfsc);
    }

    // ---- lookups ----

    /** The sender with this mobile (registered or pending), or null. */
    Sender sender(String mobile) {
        for (Sender s : data.senders) {
            if (s.mobileNo.equals(mobile.trim())) return s;
        }
        return null;
    }

    Beneficiary beneficiary(Sender s, int beneficiaryId) {
        if (s == null) return null;
        for (Beneficiary f : s.beneficiaries) {
            if (f.beneficiaryId == beneficiaryId) return f;
        }
        return null;
    }

    Beneficiary beneficiary(int beneficiaryId) {
        for (Sender s : data.senders) {
            Beneficiary f = beneficiary(s, beneficiaryId);
            if (f != null) return f;
        }
        return null;
    }

    Branch branch(String ifsc) {
        for (Branch br : data.branches) {
            if (br.ifsc.equalsIgnoreCase(ifsc.trim())) return br;
        }
        return null;
    }

    /** A bank-wide IFSC (one of the bank list's), which names no branch. */
    boolean bankWideIfsc(String ifsc) {
        for (Bank bank : data.banks) {
            if (bank.ifsc.equalsIgnoreCase(ifsc.trim())) return true;
        }
        return false;
    }

    /** The holder's name of an account the banks hold, or null. */
    String holder(String accountNo) {
        for (Account a : data.bankAccounts) {
            if (a.accountNo.equals(accountNo.trim())) return a.name;
        }
        return null;
    }

    String newOtp(String key) {
        String otp = String.format("%06d", b.random.nextInt(1_000_000));
        b.otps.put(key, otp);
        return otp;
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject statusReply(String message, int senderId, int beneficiaryId) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        o.addProperty("SenderID", senderId);
        o.addProperty("BeneficiaryID", beneficiaryId);
        return o;
    }

    static String message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o.toString();
    }

    Txn record(User u, Sender s, Beneficiary f, String transferType, double amount, String status, double opening, double closing) {
        Txn t = new Txn();
        t.id = b.transactions.size() + 1;
        t.userId = u.userId;
        t.type = TYPE;
        t.number = f.accountNo;
        t.amount = amount;
        t.status = status;
        t.openingBalance = opening;
        t.closingBalance = closing;
        t.commission = Math.round(amount * data.commissionPercent) / 100.0;
        t.senderMobile = s.mobileNo;
        t.ifsc = f.ifscCode;
        t.transferType = transferType;
        t.beneficiaryName = f.beneficiaryName;
        t.bankName = f.bankName;
        b.transactions.add(t);
        return t;
    }

    // ---- handlers ----

    /** GetBanks (no Request): [{"BankName","IFSC"}]. */
    Backend.Reply getBanks(Backend.Call call) {
        return Backend.Reply.success(Backend.GSON.toJson(data.banks));
    }

    /**
     * GetUserDetails {"MobileNo"}: "No Sender Found" for an unknown (or not yet verified) sender; else the sender's
     * beneficiaries, or one entry with BeneficiaryID 0 when it has none.
     */
    Backend.Reply getUserDetails(Backend.Call call) {
        Sender s = sender(call.str("MobileNo"));
        if (s == null || !s.active) return Backend.Reply.success("No Sender Found");
        List<Beneficiary> listed = new ArrayList<>();
        for (Beneficiary f : s.beneficiaries) {
            if (f.active) listed.add(f);
        }
        if (listed.isEmpty()) {
            Beneficiary none = new Beneficiary();
            none.senderId = s.senderId;
            listed.add(none);
        }
        return Backend.Reply.success(Backend.GSON.toJson(listed));
    }

    /** The checks shared by both registrations; null when the beneficiary fields are good, else the refusal. */
    String beneficiaryFieldsError(Backend.Call call) {
        if (call.str("BeneficiaryName").trim().isEmpty()) return "Please Enter Beneficiary Name";
        if (call.str("AccountNo").trim().isEmpty()) return "Please Enter Account Number";
        String ifsc = call.str("IFSC").trim();
        if (branch(ifsc) == null && !bankWideIfsc(ifsc)) return "Invalid IFSC Code";
        return null;
    }

    /** Adds a pending beneficiary to the sender and issues the registration OTP. */
    Backend.Reply addPending(Backend.Call call, Sender s) {
        for (Beneficiary f : s.beneficiaries) {
            if (f.active && f.accountNo.equals(call.str("AccountNo").trim())) return Backend.Reply.failure("Beneficiary Already Registered");
        }
        int next = 7001;
        for (Sender other : data.senders) {
            for (Beneficiary f : other.beneficiaries) next = Math.max(next, f.beneficiaryId + 1);
        }
        Beneficiary f = new Beneficiary();
        f.beneficiaryId = next;
        f.senderId = s.senderId;
        f.beneficiaryName = call.str("BeneficiaryName").trim();
        f.accountNo = call.str("AccountNo").trim();
        f.ifscCode = call.str("IFSC").trim().toUpperCase();
        Branch br = branch(f.ifscCode);
        f.bankName = call.str("BankName").trim().isEmpty() && br != null ? br.bankName : call.str("BankName").trim();
        f.active = false;
        s.beneficiaries.add(f);
        newOtp("REGISTRATION " + s.mobileNo);
        return Backend.Reply.success(statusReply("SUCCESS", s.senderId, f.beneficiaryId).toString());
    }

    /** SendertBeneficiaryRegistration {"Name","MobileNo","BeneficiaryName",...,"IFSC","BankName"}: a new sender. */
    Backend.Reply senderRegistration(Backend.Call call) {
        String mobile = call.str("MobileNo").trim();
        if (!mobile.matches("\\d{10}")) return Backend.Reply.failure("Invalid Mobile Number");
        if (call.str("Name").trim().isEmpty()) return Backend.Reply.failure("Please Enter Sender Name");
        String error = beneficiaryFieldsError(call);
        if (error != null) return Backend.Reply.failure(error);
        Sender s = sender(mobile);
        if (s != null && s.active) return Backend.Reply.failure("Sender Already Registered");
        if (s == null) {
            s = new Sender();
            int next = 501;
            for (Sender other : data.senders) next = Math.max(next, other.senderId + 1);
            s.senderId = next;
            s.mobileNo = mobile;
            s.active = false;
            data.senders.add(s);
        }
        s.name = call.str("Name").trim();
        return addPending(call, s);
    }

    /** BeneficiaryRegistration {"SenderName","MobileNo","BeneficiaryName",...}: a beneficiary for a known sender. */
    Backend.Reply beneficiaryRegistration(Backend.Call call) {
        Sender s = sender(call.str("MobileNo"));
        if (s == null || !s.active) return Backend.Reply.failure("Sender Not Found");
        String error = beneficiaryFieldsError(call);
        if (error != null) return Backend.Reply.failure(error);
        return addPending(call, s);
    }

    /**
     * VerifyOTP {"MobileNo","Otp","Actiontype":"REGISTRATION"|"DELETEBENEFICIARY","SenderID","BeneficiaryID"}:
     * {"Message":"Verified"} and the registration or deletion done, or {"Message":"Not Verified"}.
     */
    Backend.Reply verifyOtp(Backend.Call call) {
        String kind = call.str("Actiontype").trim();
        if (!kind.equals("REGISTRATION") && !kind.equals("DELETEBENEFICIARY")) return Backend.Reply.failure("Invalid Action Type");
        Sender s = sender(call.str("MobileNo"));
        Beneficiary f = beneficiary(s, intOf(call.str("BeneficiaryID")));
        String key = kind + " " + call.str("MobileNo").trim();
        String otp = b.otps.get(key);
        boolean pending = f != null && s.senderId == intOf(call.str("SenderID"))
                && (kind.equals("REGISTRATION") ? !f.active : f.deleting);
        if (!pending || otp == null || !otp.equals(call.str("Otp").trim())) return Backend.Reply.success(message("Not Verified"));
        b.otps.remove(key);
        if (kind.equals("REGISTRATION")) {
            s.active = true;
            f.active = true;
        } else {
            s.beneficiaries.remove(f);
        }
        return Backend.Reply.success(message("Verified"));
    }

    /** GetBankDetailsByIFSC {"IFSC"}: {"Response":"SUCCESS","BankBranchDetails":[{"BankName","BranchName","Address","City","State"}]}. */
    Backend.Reply bankDetailsByIfsc(Backend.Call call) {
        Branch br = branch(call.str("IFSC"));
        if (br == null) return Backend.Reply.failure("IFSC Not Found");
        JsonObject o = new JsonObject();
        o.addProperty("Response", "SUCCESS");
        JsonArray details = new JsonArray();
        JsonObject d = Backend.GSON.toJsonTree(br).getAsJsonObject();
        d.remove("IFSC");
        details.add(d);
        o.add("BankBranchDetails", details);
        return Backend.Reply.success(o.toString());
    }

    /** DeleteBeneficiary {"BeneficiaryID","Mobile"}: issues the deletion OTP. */
    Backend.Reply deleteBeneficiary(Backend.Call call) {
        Sender s = sender(call.str("Mobile"));
        Beneficiary f = beneficiary(s, intOf(call.str("BeneficiaryID")));
        if (f == null || !f.active || !s.active) return Backend.Reply.failure("Beneficiary Not Found");
        f.deleting = true;
        newOtp("DELETEBENEFICIARY " + s.mobileNo);
        return Backend.Reply.success(statusReply("SUCCESS", s.senderId, f.beneficiaryId).toString());
    }

    /** VerifyAccount {"AccountNo",...,"BeneficiaryID","Mobile"}: {"BeneficiaryName":<the bank's holder name>,"Status","BeneficiaryID"}. */
    Backend.Reply verifyAccount(Backend.Call call) {
        Sender s = sender(call.str("Mobile"));
        Beneficiary f = beneficiary(s, intOf(call.str("BeneficiaryID")));
        if (f == null || !f.active) return Backend.Reply.failure("Beneficiary Not Found");
        String holder = holder(f.accountNo);
        JsonObject o = new JsonObject();
        o.addProperty("BeneficiaryName", holder == null ? "" : holder);
        o.addProperty("Status", holder == null ? "FAILED" : "SUCCESS");
        o.addProperty("BeneficiaryID", f.beneficiaryId);
        return Backend.Reply.success(o.toString());
    }

    /** UpdateVerifyFlag {"BeneficiaryID","BeneficiaryName"}: the beneficiary is verified under the bank's name. */
    Backend.Reply updateVerifyFlag(Backend.Call call) {
        Beneficiary f = beneficiary(intOf(call.str("BeneficiaryID")));
        if (f == null || !f.active || holder(f.accountNo) == null) return Backend.Reply.failure("Beneficiary Not Found");
        f.verified = true;
        f.beneficiaryName = holder(f.accountNo);
        return Backend.Reply.success("Beneficiary Verified");
    }

    /**
     * Transfer {"BeneficiaryID","Mobile","IFSCCode","Amount","TransferType",...}: moves the amount out of the user's
     * DMR balance and records a MONEY_TRANSFER Txn, SUCCESS when the bank holds the account, else FAILED (refundable).
     * The reply text is what the app shows.
     */
    Backend.Reply transfer(Backend.Call call) {
        Sender s = sender(call.str("Mobile"));
        Beneficiary f = beneficiary(s, intOf(call.str("BeneficiaryID")));
        if (f == null || !f.active || !s.active) return Backend.Reply.failure("Beneficiary Not Found");
        double amount;
        try {
            amount = Double.parseDouble(call.str("Amount").trim());
        } catch (NumberFormatException e) {
            return Backend.Reply.failure("Invalid Amount");
        }
        if (amount <= 0) return Backend.Reply.failure("Invalid Amount");
        if (amount > data.maxTransfer) return Backend.Reply.failure(String.format("Amount must not exceed %.0f", data.maxTransfer));
        String type = call.str("TransferType").trim();
        if (!type.equals("IMPS") && !type.equals("NEFT")) return Backend.Reply.failure("Invalid Transfer Type");
        String ifsc = call.str("IFSCCode").trim().isEmpty() ? f.ifscCode : call.str("IFSCCode").trim();
        if (type.equals("NEFT") && branch(ifsc) == null) return Backend.Reply.failure("NEFT needs the branch IFSC");
        User u = call.user;
        if (amount > u.dmrBalance) return Backend.Reply.failure("Insufficient Balance");
        double opening = u.dmrBalance;
        u.dmrBalance -= amount;
        String status = holder(f.accountNo) == null ? "FAILED" : "SUCCESS";
        Txn t = record(u, s, f, type, amount, status, opening, u.dmrBalance);
        t.ifsc = ifsc.toUpperCase();
        String text = String.format("%s Transaction %s\nTxn ID: MT%d\nA/c No: %s\nAmount: %.2f", type,
                status.equals("SUCCESS") ? "Successful" : "Failed", t.id, f.accountNo, amount);
        return status.equals("SUCCESS") ? Backend.Reply.success(text) : Backend.Reply.failure(text);
    }

    /** TransactionDetails {"FromDate","ToDate"} (dd/MM/yyyy): the user's transfers in that range, newest first. */
    Backend.Reply transactionDetails(Backend.Call call) {
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        day.setLenient(false);
        Date from, to;
        try {
            from = day.parse(call.str("FromDate").trim());
            to = new Date(day.parse(call.str("ToDate").trim()).getTime() + 24L * 3600 * 1000);
        } catch (ParseException e) {
            return Backend.Reply.failure("Invalid Date");
        }
        SimpleDateFormat stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        JsonArray rows = new JsonArray();
        for (int i = b.transactions.size() - 1; i >= 0; i--) {
            Txn t = b.transactions.get(i);
            if (!t.type.equals(TYPE) || t.userId != call.user.userId || t.date.before(from) || !t.date.before(to)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("MoneyTransId", t.id);
            r.addProperty("TransactionID", "MT" + t.id);
            r.addProperty("DateTime", stamp.format(t.date));
            r.addProperty("Status", t.status);
            r.addProperty("SenderMobileNumber", t.senderMobile);
            r.addProperty("AccountNo", t.number);
            r.addProperty("IFSC", t.ifsc);
            r.addProperty("PaymentType", t.transferType);
            r.addProperty("Amount", t.amount);
            r.addProperty("RechargeProviderClosingBalance", t.closingBalance);
            r.addProperty("Commission", t.commission);
            rows.add(r);
        }
        return Backend.Reply.success(rows.toString());
    }

    /** The user's FAILED transfer with this MoneyTransferID, or null. */
    Txn failedTransfer(Backend.Call call) {
        int id = intOf(call.str("MoneyTransferID"));
        for (Txn t : b.transactions) {
            if (t.id == id && t.type.equals(TYPE) && t.userId == call.user.userId && t.status.equals("FAILED")) return t;
        }
        return null;
    }

    /** SendOTPRefund {"SenderNumber","TransactionID","MoneyTransferID"}: issues the refund OTP for a failed transfer. */
    Backend.Reply sendOtpRefund(Backend.Call call) {
        Txn t = failedTransfer(call);
        if (t == null) return Backend.Reply.failure("Refund Not Allowed");
        newOtp("REFUND " + t.id);
        return Backend.Reply.success("OTP sent on " + t.senderMobile);
    }

    /** VerifyOTPRefund {"OTP","MoneyTransferID","IP"}: with the right OTP the amount returns to the DMR balance. */
    Backend.Reply verifyOtpRefund(Backend.Call call) {
        Txn t = failedTransfer(call);
        if (t == null) return Backend.Reply.failure("Refund Not Allowed");
        String otp = b.otps.get("REFUND " + t.id);
        if (otp == null || !otp.equals(call.str("OTP").trim())) return Backend.Reply.failure("Invalid OTP");
        b.otps.remove("REFUND " + t.id);
        call.user.dmrBalance += t.amount;
        t.status = "REFUNDED";
        return Backend.Reply.success("Refund Successful");
    }

    /** CheckIFSC {"IFSCCode"}: "Found" when it is a bank-wide IFSC, which a NEFT transfer must replace by a branch's. */
    Backend.Reply checkIfsc(Backend.Call call) {
        return Backend.Reply.success(bankWideIfsc(call.str("IFSCCode")) ? "Found" : "Not Found");
    }
}
