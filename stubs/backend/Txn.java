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
    public double commission;
    /** For balance transfers: the other user (receiver of a transfer, member of a reverse). */
    public int otherUserId;
    public Date date = new Date();
}
