// Stand-in for the app's real server (not part of the app): one stock request of the stand-in backend (a user asks
// its parent for balance), recorded by DistributorHandlers' StockRequest and kept in Backend.stockRequests.
package backend;

import java.util.Date;

public class StockReq {
    /** User names of the requester and of its parent, who is asked. */
    public String from;
    public String to;
    public double amount;
    /** Pending until the parent acts (Approved, Rejected). */
    public String status = "Pending";
    public String billNumber;
    /** As sent: Cash, Bank Transfer or Cash Deposit in Bank; the bank, UTR and remark that mode needs. */
    public String payMode;
    public String bankName;
    public String utrNo;
    public String remark;
    /** Recharge or DMT. */
    public String balanceType;
    public Date date = new Date();
}
