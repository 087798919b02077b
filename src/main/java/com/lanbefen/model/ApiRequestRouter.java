/*
 * Sends one encrypted request per call to the server endpoint chosen by a string key and hands the
 * reply to the presenter field linked to that key. sendRequest maps the key to a service method,
 * keeps the Call in pendingCall and enqueues it. When the reply arrives, the callback hides
 * progress, sorts the outcome by HTTP code and by the Status and Body fields, and passes it to
 * routeSuccess, routeFailure, routeError or routeUnexpectedCode; a transport failure goes to
 * routeTransportFailure. Each route is a switch on the same key strings, so the presenter for a
 * key must be assigned before that key is sent.
 */
package com.lanbefen.model;

import com.lanbefen.model.api.ApiResponse;

import com.lanbefen.userContent.Messages;

import com.lanbefen.login.LoginPresenter;
import com.lanbefen.recharge.RechargePresenter;
import com.lanbefen.recharge.electricity.ElectricityPresenterContract;
import com.lanbefen.freeUserRegistration.FreeUserRegistrationPresenter;
import com.lanbefen.purchaseReport.PurchaseReportPresenter;
import com.lanbefen.activation.ActivationPresenter;
import com.lanbefen.report.lasttransaction.LastTransactionPresenter;
import com.lanbefen.report.complaintReport.ComplaintPresenterContract;
import com.lanbefen.changePassword.ChangePasswordPresenter;
import com.lanbefen.report.searchMobile.SearchNumberPresenter;
import com.lanbefen.report.dayreport.DayReportPresenter;
import com.lanbefen.balanceTransfer.BalanceTransferPresenter;
import com.lanbefen.balance.BalancePresenter;
import com.lanbefen.downlinelist.DownlinePresenter;
import com.lanbefen.report.balanceReport.BalanceReportPresenter;
import com.lanbefen.stockRequest.StockRequestPresenter;
import com.lanbefen.Addcomplaint.AddComplaintPresenter;
import com.lanbefen.report.commissionStructure.CommissionPresenterContract;
import com.lanbefen.notification.NotificationPresenter;
import com.lanbefen.report.StockReport.StockReportPresenter;
import com.lanbefen.changeMobileNumber.ChangeMobileNumberPresenterContract;
import com.lanbefen.logging.DebugLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The presenter fields are read when a callback runs, not when sendRequest is called, so
 * reassigning a field while a request is in flight delivers that reply to the new presenter. A key
 * with no case in a route method produces no presenter call for that outcome.
 */
public class ApiRequestRouter {


    /**
     * Every handler starts null and is assigned from outside. The route methods call the field for
     * a key without a null check, so a handler left null raises a NullPointerException when a
     * reply for one of its keys arrives.
     */
    public LoginPresenter loginHandler = null;
    public RechargePresenter rechargeHandler = null;
    public FreeUserRegistrationPresenter freeUserHandler = null;
    public PurchaseReportPresenter purchaseReportHandler = null;
    public ActivationPresenter activationHandler = null;
    public LastTransactionPresenter lastTransactionHandler = null;
    public ComplaintPresenterContract complaintReportHandler = null;
    public ChangePasswordPresenter changePasswordHandler = null;
    public SearchNumberPresenter searchMobileHandler = null;
    public DayReportPresenter dayReportHandler = null;
    public BalanceTransferPresenter balanceTransferHandler = null;
    public BalancePresenter availableBalanceHandler = null;
    public DownlinePresenter downlineListHandler = null;
    public BalanceReportPresenter balanceReportHandler = null;
    public StockRequestPresenter stockRequestHandler = null;
    public ElectricityPresenterContract electricityHandler = null;
    public AddComplaintPresenter addComplaintHandler = null;
    public CommissionPresenterContract commissionHandler = null;
    /**
     * Used only by routeSuccess and routeFailure for GetNotification; neither hideProgress nor any
     * error-message route calls it.
     */
    public NotificationPresenter notificationHandler = null;
    public StockReportPresenter stockReportHandler = null;
    public ChangeMobileNumberPresenterContract mobileChangeHandler = null;


    /**
     * Built once per router from the static retrofit instance on TransferApiHolder; every
     * sendRequest call on this router goes through it.
     */
    TransferApiHolder apiService = TransferApiHolder.retrofit.create(TransferApiHolder.class);
    /**
     * Holds only the latest Call, since each sendRequest overwrites it. Replies are routed by the
     * key each callback captured, not by this field.
     */
    Call<ApiResponse> pendingCall;
    /**
     * Logs the code of every reply, the Body and Status of replies routed to success or failure,
     * and the text of transport failures.
     */
    DebugLogger logger = new DebugLogger();

    // Response Received : 応答を受信
    private void hideProgress(final String key) {

        // Runs first for every reply and every transport failure. LastTransactionInRecharge and
        // GetNotification have no case, so no presenter is told to hide progress for them. Several
        // keys share a presenter: Operator and Recharge both close rechargeHandler's progress, and
        // the four balance keys all use balanceTransferHandler.
        switch (key) {

            case "Login":
            case "LoginWithOTP":
            case "ForgotPassword":
                loginHandler.hideProgress();
                break;

            case "Operator":
            case "Recharge":
                rechargeHandler.hideProgress();
                break;

            case "FreeUserRegistration":
                freeUserHandler.hideProgress();
                break;

            case "UserActivation":
                activationHandler.hideProgress();
                break;

            case "LastTransaction":
                lastTransactionHandler.hideProgress();
                break;

            case "DayReport":
                dayReportHandler.hideProgress();
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.hideProgress();
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.hideProgress();
                break;

            case "BalanceTransfer":
            case "BalanceReverse":
            case "DownLineForDropDown":
            case "ViewUser":
                balanceTransferHandler.hideProgress();
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.hideProgress();
                break;

            case "DownLineList":
                downlineListHandler.hideProgress();
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.hideProgress();
                break;

            case "StockRequest":
                stockRequestHandler.hideProgress();
                break;

            case "StockReport":
                stockReportHandler.hideProgress();
                break;

            case "SearchNumber":
                searchMobileHandler.hideProgress();
                break;

            case "Electricity":
            case "ElectricityBillPay":
                electricityHandler.hideProgress();
                break;

            case "CommmissionStructure":
                commissionHandler.hideProgress();
                break;

            case "AddComplaint":
                addComplaintHandler.hideProgress();
                break;

            case "ViewComplaint":
                complaintReportHandler.hideProgress();
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.hideProgress();
                break;
        }
    }

    // Handle Response Data : 応答データの処理
    private void routeSuccess(final String body, final String key) {

        // Receives the Body string only after onResponse has seen code 200, Status SUCCESS in any
        // letter case and a non-empty body. Every key sendRequest accepts has a case. Keys that
        // share a presenter can still reach different methods: for example Status "Success" with
        // Body "xyz" on key Recharge ends as rechargeHandler.onRechargeResponse("xyz"), while the
        // same reply on Operator goes to onOperatorResponse.
        switch (key) {

            case "Login":
            case "LoginWithOTP":
                loginHandler.onLoginSuccess(body);
                break;

            case "Operator":
                rechargeHandler.onOperatorResponse(body);
                break;

            case "Recharge":
                rechargeHandler.onRechargeResponse(body);
                break;

            case "FreeUserRegistration":
                freeUserHandler.onRegistrationResponse(body);
                break;

            case "UserActivation":
                activationHandler.onActivationResponse(body);
                break;

            case "LastTransaction":
                lastTransactionHandler.onSuccess(body);
                break;

            // Calls the same lastTransaction endpoint as LastTransaction (see sendRequest), but
            // the result goes to rechargeHandler, so this key works without lastTransactionHandler
            // being set.
            case "LastTransactionInRecharge":
                rechargeHandler.onLastTransactionSuccess(body);
                break;

            case "DayReport":
                dayReportHandler.onSuccess(body);
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.onSuccess(body);
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.onSuccess(body);
                break;

            case "BalanceTransfer":
            case "BalanceReverse":
                balanceTransferHandler.onTransferSuccess(body);
                break;

            // These list-loading keys go to onDownlineLoaded rather than onTransferSuccess; in
            // hideProgress, routeFailure, routeError and routeUnexpectedCode all four balance keys
            // share one path.
            case "DownLineForDropDown":
            case "ViewUser":
                balanceTransferHandler.onDownlineLoaded(body);
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.onSuccess(body);
                break;

            case "DownLineList":
                downlineListHandler.onSuccess(body);
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.onSuccess(body);
                break;

            case "StockRequest":
                stockRequestHandler.onSuccess(body);
                break;

            case "StockReport":
                stockReportHandler.onSuccess(body);
                break;

            // GetNotification is routed only here and in routeFailure; any other outcome for it
            // reaches no presenter.
            case "GetNotification":
                notificationHandler.onSuccess(body);
                break;

            case "SearchNumber":
                searchMobileHandler.onSuccess(body);
                break;

            case "Electricity":
                electricityHandler.onElectricitySuccess(body);
                break;

            // Shares electricityHandler with Electricity but has its own success method, and
            // routeFailure splits the two keys the same way.
            case "ElectricityBillPay":
                electricityHandler.onBillPaySuccess(body);
                break;

            case "CommmissionStructure":
                commissionHandler.onSuccess(body);
                break;

            case "AddComplaint":
                addComplaintHandler.onSuccess(body);
                break;

            case "ViewComplaint":
                complaintReportHandler.onSuccess(body);
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.onSuccess(body);
                break;

            // Shares loginHandler with Login yet has its own callback, so a password-reset reply
            // is never passed to onLoginSuccess.
            case "ForgotPassword":
                loginHandler.onForgotPasswordSuccess(body);
                break;
        }

    }

    // Error Body Data Response : エラー本文データの応答
    private void routeFailure(final String errorBody, final String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Operator, Recharge, FreeUserRegistration and UserActivation reuse their success methods
        // for failure bodies. Those presenters get both outcomes through one entry point and must
        // tell them apart from the body. The declared checked exceptions reach the catch block in
        // sendRequest, which shows the error text.
        switch (key) {

            // Receives the Body of a 200 reply whose Status is FAILURE in any letter case and
            // whose body is non-empty. Like routeSuccess, it has a case for every key sendRequest
            // accepts.
            case "Login":
            case "LoginWithOTP":
                loginHandler.onLoginFailure(errorBody);
                break;

            case "Operator":
                rechargeHandler.onOperatorResponse(errorBody);
                break;

            case "Recharge":
                rechargeHandler.onRechargeResponse(errorBody);
                break;

            case "FreeUserRegistration":
                freeUserHandler.onRegistrationResponse(errorBody);
                break;

            case "UserActivation":
                activationHandler.onActivationResponse(errorBody);
                break;

            case "LastTransaction":
                lastTransactionHandler.onFailure(errorBody);
                break;

            // Failure of the recharge screen's last-transaction lookup goes to rechargeHandler,
            // matching where routeSuccess sends its success.
            case "LastTransactionInRecharge":
                rechargeHandler.onLastTransactionFailure(errorBody);
                break;

            case "DayReport":
                dayReportHandler.onFailure(errorBody);
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.onFailure(errorBody);
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.onFailure(errorBody);
                break;

            // All four balance keys share onFailure here, although routeSuccess splits them
            // between onTransferSuccess and onDownlineLoaded; onFailure gets only the body, so it
            // cannot tell from the key which of the four requests failed.
            case "BalanceTransfer":
            case "BalanceReverse":
            case "DownLineForDropDown":
            case "ViewUser":
                balanceTransferHandler.onFailure(errorBody);
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.onFailure(errorBody);
                break;

            case "DownLineList":
                downlineListHandler.onFailure(errorBody);
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.onFailure(errorBody);
                break;

            case "StockRequest":
                stockRequestHandler.onFailure(errorBody);
                break;

            case "StockReport":
                stockReportHandler.onFailure(errorBody);
                break;

            case "GetNotification":
                notificationHandler.onFailure(errorBody);
                break;

            case "SearchNumber":
                searchMobileHandler.onFailure(errorBody);
                break;

            case "Electricity":
                electricityHandler.onElectricityFailure(errorBody);
                break;

            case "ElectricityBillPay":
                electricityHandler.onBillPayFailure(errorBody);
                break;

            case "CommmissionStructure":
                commissionHandler.onFailure(errorBody);
                break;

            case "AddComplaint":
                addComplaintHandler.onFailure(errorBody);
                break;

            case "ViewComplaint":
                complaintReportHandler.onFailure(errorBody);
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.onFailure(errorBody);
                break;

            case "ForgotPassword":
                loginHandler.onForgotPasswordFailure(errorBody);
                break;
        }

    }

    // Inquiry Fail : 失敗
    private void routeUnexpectedCode(final String key) {

        // Called for any HTTP code other than 200, 500 and 404. LastTransactionInRecharge and
        // GetNotification have no case, so such a reply for them shows nothing. The text is fixed
        // per key: ForgotPassword, Recharge, StockReport, ViewComplaint and ChangeMobileNo get
        // Messages.errorMessage and every other listed key gets Messages.failureMessage; for
        // example a 401 on Operator shows failureMessage, while the same code on Recharge shows
        // errorMessage.
        switch (key) {

            case "Login":
            case "LoginWithOTP":
                loginHandler.showError(Messages.failureMessage);
                break;

            case "ForgotPassword":
                loginHandler.showError(Messages.errorMessage);
                break;

            case "Operator":
                rechargeHandler.showError(Messages.failureMessage);
                break;

            case "Recharge":
                rechargeHandler.showError(Messages.errorMessage);
                break;

            case "FreeUserRegistration":
                freeUserHandler.showError(Messages.failureMessage);
                break;

            case "UserActivation":
                activationHandler.showError(Messages.failureMessage);
                break;

            case "LastTransaction":
                lastTransactionHandler.showError(Messages.failureMessage);
                break;

            case "DayReport":
                dayReportHandler.showError(Messages.failureMessage);
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.showError(Messages.failureMessage);
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.showError(Messages.failureMessage);
                break;

            case "BalanceReverse":
            case "DownLineForDropDown":
            case "BalanceTransfer":
            case "ViewUser":
                balanceTransferHandler.showError(Messages.failureMessage);
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.showError(Messages.failureMessage);
                break;

            case "DownLineList":
                downlineListHandler.showError(Messages.failureMessage);
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.showError(Messages.failureMessage);
                break;

            case "StockRequest":
                stockRequestHandler.showError(Messages.failureMessage);
                break;

            case "StockReport":
                stockReportHandler.showError(Messages.errorMessage);
                break;

            case "SearchNumber":
                searchMobileHandler.showError(Messages.failureMessage);
                break;

            case "Electricity":
            case "ElectricityBillPay":
                electricityHandler.showError(Messages.failureMessage);
                break;

            case "CommmissionStructure":
                commissionHandler.showError(Messages.failureMessage);
                break;

            case "AddComplaint":
                addComplaintHandler.showError(Messages.failureMessage);
                break;

            case "ViewComplaint":
                complaintReportHandler.showError(Messages.errorMessage);
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.showError(Messages.errorMessage);
                break;
        }
    }

    // Request Failure : リクエスト失敗
    private void routeTransportFailure(final String key) {

        // Called from onFailure, when no HTTP reply was obtained or it could not be processed. It
        // covers the same keys as routeUnexpectedCode but picks the text by a different pattern:
        // here Login, LoginWithOTP and Operator get Messages.errorMessage, whereas
        // routeUnexpectedCode gives them failureMessage.
        switch (key) {

            case "Login":
            case "LoginWithOTP":
            case "ForgotPassword":
                loginHandler.showError(Messages.errorMessage);
                break;

            case "Operator":
            case "Recharge":
                rechargeHandler.showError(Messages.errorMessage);
                break;

            case "FreeUserRegistration":
                freeUserHandler.showError(Messages.failureMessage);
                break;

            case "UserActivation":
                activationHandler.showError(Messages.failureMessage);
                break;

            case "LastTransaction":
                lastTransactionHandler.showError(Messages.errorMessage);
                break;

            case "DayReport":
                dayReportHandler.showError(Messages.errorMessage);
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.showError(Messages.errorMessage);
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.showError(Messages.errorMessage);
                break;

            // BalanceTransfer alone takes errorMessage; the other three keys that share
            // balanceTransferHandler take failureMessage below.
            case "BalanceTransfer":
                balanceTransferHandler.showError(Messages.errorMessage);
                break;

            case "BalanceReverse":
            case "DownLineForDropDown":
            case "ViewUser":
                balanceTransferHandler.showError(Messages.failureMessage);
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.showError(Messages.failureMessage);
                break;

            case "DownLineList":
                downlineListHandler.showError(Messages.failureMessage);
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.showError(Messages.errorMessage);
                break;

            case "StockRequest":
                stockRequestHandler.showError(Messages.errorMessage);
                break;

            // From StockReport to the end, each key gets the same text as in routeUnexpectedCode.
            // StockRequest above does not: errorMessage here, failureMessage there.
            case "StockReport":
                stockReportHandler.showError(Messages.errorMessage);
                break;

            case "SearchNumber":
                searchMobileHandler.showError(Messages.failureMessage);
                break;

            case "Electricity":
            case "ElectricityBillPay":
                electricityHandler.showError(Messages.failureMessage);
                break;

            case "CommmissionStructure":
                commissionHandler.showError(Messages.failureMessage);
                break;

            case "AddComplaint":
                addComplaintHandler.showError(Messages.failureMessage);
                break;

            case "ViewComplaint":
                complaintReportHandler.showError(Messages.errorMessage);
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.showError(Messages.errorMessage);
                break;
        }
    }

    // Status Message : ステータスメッセージ
    private void routeError(final String key, final String status) {

        // Passes a message string to showError. For a 200 reply that is not a usable SUCCESS or
        // FAILURE, this is the server's own status text; for 500 or 404, it is a fixed message.
        // The keys that have cases match hideProgress exactly.
        switch (key) {

            // When status comes from the 200 branch it is non-null, because getStatus() was
            // already dereferenced there by equalsIgnoreCase; from the catch block it is
            // Messages.errorMessage. For example, a 200 reply with Status "PENDING" on key
            // DayReport shows the text PENDING through dayReportHandler.showError.
            case "Login":
            case "LoginWithOTP":
            case "ForgotPassword":
                loginHandler.showError(status);
                break;

            case "Operator":
            case "Recharge":
                rechargeHandler.showError(status);
                break;

            case "FreeUserRegistration":
                freeUserHandler.showError(status);
                break;

            case "UserActivation":
                activationHandler.showError(status);
                break;

            case "LastTransaction":
                lastTransactionHandler.showError(status);
                break;

            case "DayReport":
                dayReportHandler.showError(status);
                break;

            case "ChangePassword":
            case "ChangePin":
                changePasswordHandler.showError(status);
                break;

            case "PurchaseReport":
            case "PurchaseReportCredit":
                purchaseReportHandler.showError(status);
                break;

            case "BalanceTransfer":
            case "BalanceReverse":
            case "DownLineForDropDown":
            case "ViewUser":
                balanceTransferHandler.showError(status);
                break;

            case "CheckAvailableBalance":
                availableBalanceHandler.showError(status);
                break;

            case "DownLineList":
                downlineListHandler.showError(status);
                break;

            case "BalanceTransReport":
            case "BalanceReceiveReport":
            case "WalletTranReport":
                balanceReportHandler.showError(status);
                break;

            case "StockRequest":
                stockRequestHandler.showError(status);
                break;

            case "StockReport":
                stockReportHandler.showError(status);
                break;

            case "SearchNumber":
                searchMobileHandler.showError(status);
                break;

            case "Electricity":
            case "ElectricityBillPay":
                electricityHandler.showError(status);
                break;

            case "CommmissionStructure":
                commissionHandler.showError(status);
                break;

            case "AddComplaint":
                addComplaintHandler.showError(status);
                break;

            case "ViewComplaint":
                complaintReportHandler.showError(status);
                break;

            case "ChangeMobileNo":
                mobileChangeHandler.showError(status);
                break;
        }
    }

    // Send Request : リクエストの送信
    public void sendRequest(final String encryptedRequest, final String encryptedSessionKey, final String key) {

        // Each key selects one service method, and the two encrypted strings are passed on as
        // given, with no encryption done here. LastTransaction and LastTransactionInRecharge share
        // lastTransaction and differ only in which presenter gets the reply. A key with no case
        // leaves pendingCall as it was (null before the first request) and the enqueue below then
        // runs on that value, so only these labels are valid keys.
        switch (key) {

            case "Login":
                // Login, LoginWithOTP, ForgotPassword and FreeUserRegistration send "" as the
                // second argument, so encryptedSessionKey is ignored for them.
                pendingCall = apiService.login(encryptedRequest, "");
                break;

            case "LoginWithOTP":
                pendingCall = apiService.loginWithOtp(encryptedRequest, "");
                break;

            case "ForgotPassword":
                pendingCall = apiService.forgotPassword(encryptedRequest, "");
                break;

            case "Operator":
                pendingCall = apiService.operator(encryptedRequest, encryptedSessionKey);
                break;

            case "Recharge":
                pendingCall = apiService.recharge(encryptedRequest, encryptedSessionKey);
                break;

            case "FreeUserRegistration":
                pendingCall = apiService.freeUserRegistration(encryptedRequest, "");
                break;

            case "UserActivation":
                pendingCall = apiService.userActivation(encryptedRequest, encryptedSessionKey);
                break;

            case "LastTransaction":
            case "LastTransactionInRecharge":
                pendingCall = apiService.lastTransaction(encryptedRequest, encryptedSessionKey);
                break;

            case "DayReport":
                pendingCall = apiService.dayReport(encryptedRequest, encryptedSessionKey);
                break;

            case "PurchaseReport":
                pendingCall = apiService.purchaseReport(encryptedRequest, encryptedSessionKey);
                break;

            case "PurchaseReportCredit":
                pendingCall = apiService.purchaseReportCredit(encryptedRequest, encryptedSessionKey);
                break;

            case "ChangePassword":
                pendingCall = apiService.changePassword(encryptedRequest, encryptedSessionKey);
                break;

            case "BalanceTransfer":
                pendingCall = apiService.balanceTransfer(encryptedRequest, encryptedSessionKey);
                break;

            case "DownLineForDropDown":
                pendingCall = apiService.downLineForDropDown(encryptedRequest, encryptedSessionKey);
                break;

            case "CheckAvailableBalance":
                pendingCall = apiService.checkAvailableBalance(encryptedRequest, encryptedSessionKey);
                break;

            case "DownLineList":
                // DownLineList, GetNotification and CommmissionStructure send "" as the first
                // argument, so encryptedRequest is ignored for them.
                pendingCall = apiService.downLineList("", encryptedSessionKey);
                break;

            case "BalanceTransReport":
                pendingCall = apiService.balanceTransReport(encryptedRequest, encryptedSessionKey);
                break;

            case "BalanceReceiveReport":
                pendingCall = apiService.balanceReceiveReport(encryptedRequest, encryptedSessionKey);
                break;

            case "WalletTranReport":
                pendingCall = apiService.walletTranReport(encryptedRequest, encryptedSessionKey);
                break;

            case "StockRequest":
                pendingCall = apiService.stockRequest(encryptedRequest, encryptedSessionKey);
                break;

            case "ViewUser":
                pendingCall = apiService.viewUser(encryptedRequest, encryptedSessionKey);
                break;

            case "ChangePin":
                pendingCall = apiService.changePin(encryptedRequest, encryptedSessionKey);
                break;

            case "BalanceReverse":
                pendingCall = apiService.balanceReverse(encryptedRequest, encryptedSessionKey);
                break;

            case "SearchNumber":
                pendingCall = apiService.searchNumber(encryptedRequest, encryptedSessionKey);
                break;

            case "GetNotification":
                pendingCall = apiService.getNotification("", encryptedSessionKey);
                break;

            case "Electricity":
                pendingCall = apiService.electricity(encryptedRequest, encryptedSessionKey);
                break;

            case "ElectricityBillPay":
                pendingCall = apiService.electricityBillPay(encryptedRequest, encryptedSessionKey);
                break;

            case "CommmissionStructure":
                pendingCall = apiService.commissionStructure("", encryptedSessionKey);
                break;

            case "AddComplaint":
                pendingCall = apiService.addComplaint(encryptedRequest, encryptedSessionKey);
                break;

            case "ViewComplaint":
                pendingCall = apiService.viewComplaint(encryptedRequest, encryptedSessionKey);
                break;

            case "StockReport":
                pendingCall = apiService.stockReport(encryptedRequest, encryptedSessionKey);
                break;

            case "ChangeMobileNo":
                pendingCall = apiService.changeMobileNo(encryptedRequest, encryptedSessionKey);
                break;
        }

        // enqueue returns at once and the Callback runs when the reply or failure arrives. Because
        // it captures key, each reply is routed by its own request's key even if pendingCall has
        // since been replaced.
        pendingCall.enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                // Done before any routing so the progress indicator closes for every outcome. It
                // sits outside the try, so an exception here, for example from an unset presenter,
                // is not handled by the catch below.
                hideProgress(key);

                // The code is logged for every reply, whatever its value.
                logger.log("onResponseCode", response.code() + "");

                try {

                    // Only 200, 500 and 404 are singled out. Every other code goes to
                    // routeUnexpectedCode.
                    if (response.code() == 200) {

                        // SUCCESS and FAILURE are compared ignoring case. Both branches need a
                        // non-empty body. Status "SUCCESS" with body "", or any other status,
                        // sends the status text itself to routeError.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getBody().equalsIgnoreCase("")) {

                            // Body and Status are logged before routing, so the log shows the
                            // server's data even if the presenter then throws.
                            logger.log("onResponseBody", response.body().getBody());
                            logger.log("onResponseSStatus", response.body().getStatus());
                            routeSuccess(response.body().getBody(), key);

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getBody().equals("")) {

                            logger.log("onResponseFBody", response.body().getBody());
                            logger.log("onResponseFStatus", response.body().getStatus());
                            // This can throw the checked exceptions declared by
                            // routeFailure. They end up in the catch block below.
                            routeFailure(response.body().getBody(), key);

                        } else
                            routeError(key, response.body().getStatus());


                    } else if (response.code() == 500)
                        routeError(key, Messages.serverErrorMessage);

                    else if (response.code() == 404)
                        routeError(key, Messages.notFoundMessage);

                    else {

                        // This includes other 2xx codes such as 201 or 204, since the test above
                        // is for exactly 200. On every non-200 path the reply's error payload is
                        // never read, so the server's own message for it never reaches the screen.
                        routeUnexpectedCode(key);
                    }

                } catch (Exception e) {

                    // Any exception in the try block, including one from a null status or body,
                    // reaches the screen as the error text.
                    e.printStackTrace();
                    // routeError has no case for LastTransactionInRecharge or GetNotification, so
                    // an exception while handling their replies is only printed.
                    routeError(key, Messages.errorMessage);
                }
            }


            // Retrofit calls this instead of onResponse when no HTTP reply is obtained, as on a
            // connection error or timeout, or when the reply cannot be turned into an ApiResponse.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress(key);
                // t.toString() gives the exception class and message; the stack trace is not
                // logged.
                logger.log("onFailure", t.toString());
                // No code, status or body exists on this path, so the text comes from the fixed
                // per-key choice in routeTransportFailure.
                routeTransportFailure(key);
            }
        });
    }
}
