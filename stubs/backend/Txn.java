// Stand-in for the app's real server (not part of the app): one recorded money movement of the stand-in
// backend (a recharge, a bill payment, a balance transfer or reverse, a money transfer), kept in memory.
package backend;

import java.util.Date;

public class Txn {
    public int id;
    /** The user whose balance moved. */
    public int userId;
    /** RECHARGE, POSTPAID, DTH, ELECTRICITY, BALANCE_TRANSFER, BALANCE_REVERSE, MONEY_TRANSFER... */
    public String type;
    public String operatorId;
    public String operatorName;
    /** The number recharged or the consumer / account number paid. */
    public String number;
    public double amount;
    /** SUCCESS, FAILURE, PENDING, REFUNDED. */
    public String status;
    public double openingBalance;
    public double closingBalance;
    /** Recharges (RECHARGE/POSTPAID/DTH): amount x recharge.json CommissionPercent of the operator's service / 100;
     *  recorded only, not credited (closingBalance = openingBalance - amount). */
    public double commission;
    /** For balance transfers: the other user (receiver of a transfer, member of a reverse). */
    public int otherUserId;
    /** For balance transfers: the other user's balance before and after (the balance report's received rows). */
    public double otherOpeningBalance;
    public double otherClosingBalance;
    public Date date = new Date();
    /** For money transfers: the sender's mobile, the beneficiary's IFSC, IMPS or NEFT, beneficiary name and bank. */
    public String senderMobile;
    public String ifsc;
    public String transferType;
    public String beneficiaryName;
    public String bankName;
}
