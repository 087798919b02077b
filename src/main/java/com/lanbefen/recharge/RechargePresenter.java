/*
 * Validates the recharge form read from a RechargeView, builds JSON request bodies, encrypts them
 * with AesCipher and sends them with a fresh session key through ApiRequestRouter or
 * RofferApiPresenter, registering itself as the listener. Replies return through the
 * RofferCallback and RechargeCallback methods, each of which decrypts the body and passes text or
 * parsed lists back to the view. The view is the only collaborator shared across calls, and
 * balance holds the last amount parsed. Progress is shown after a request is dispatched and hidden
 * by some callbacks or by the view's showMessage.
 */
package com.lanbefen.recharge;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ApiRequestRouter;
import com.lanbefen.model.ROfferViewPlan.RofferApiPresenter;
import com.lanbefen.model.ROfferViewPlan.RofferCallback;
import com.lanbefen.model2.PlanResponse;
import com.lanbefen.model2.RofferPojo;
import com.lanbefen.model2.TransactionReport;
import com.lanbefen.userContent.Messages;
import com.lanbefen.userContent.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePresenter implements  RofferCallback,RechargeCallback {

    /**
     * Screen this presenter reads input from and reports to; set once in the constructor and never
     * replaced.
     */
    RechargeView view;
    DebugLogger logger;
    /**
     * Last amount parsed by checkBalance; it starts at 0.0 and is overwritten on each check that
     * passes isInputValid.
     */
    Double balance = 0.0;
    Double minimumBalance =null;
    public RechargePresenter(RechargeView view){
        logger = new DebugLogger();
        this.view = view;
    }
    /**
     * Shared precheck for the load methods, reporting only the first failure: a blank number shows
     * the number error, otherwise a product id of zero or below (spinner position 0 in
     * DthFragment) asks for an operator.
     */
    private boolean validateInputs() {
        if (view.getMobileNumber().trim().isEmpty()) {
            view.showNumberError();
            return false;
        } else if (view.getProductId() <= 0) {
            view.showOperatorRequired();
            return false;
        } return true;
    }

    /**
     * Used by checkBalance; checks number, operator and amount in that order and stops at the
     * first failure, so a blank number and a blank amount show only the number error.
     */
    public boolean isInputValid() {

        if (view.getMobileNumber().trim().isEmpty() || view.getMobileNumber().trim().length() <= 0)  {
            view.showNumberError();
            return false;
        }
        else  if (view.getOperatorId() == 0)
        {
            view.showOperatorError();
            return false;
        }
        else if (view.getAmount().trim().isEmpty() || view.getAmount().trim().length() <= 0) {
            view.showAmountError();
            return false;
        } return true;
    }

    /**
     * Adds a 10-character minimum on top of validateInputs, so a 9-digit number stops here with
     * the number error; DthFragment's requestROffers does nothing when reached.
     */
    public void loadPlans() {
        if (!validateInputs()) {
            return;
        } else if (view.getMobileNumber().trim().length() < 10) {
            view.showNumberError();
            return;
        }
        view.requestROffers();
    }


    /**
     * Same gate with a 3-character minimum; passing it hands control to the view's requestPlans,
     * which in DthFragment shows the loader and calls fetchRechargeInfo.
     */
    public void loadBrowsePlans() {
        if (!validateInputs()) {
            return;
        } else if (view.getMobileNumber().trim().length() < 3) {
            view.showNumberError();
            return;
        }
        view.requestPlans();
    }

    /**
     * Same 3-character gate; the view's requestDthInfo in DthFragment shows the loader and calls
     * fetchCustomerInfo.
     */
    public void loadViewInfo() {
        if (!validateInputs())
            return;
        else if (view.getMobileNumber().trim().length() < 3) {
            view.showNumberError();
            return;
        }
        view.requestDthInfo();
    }

    /**
     * Mapped onto view.showProgress, which shows the loader.
     */
    public void showProgress() {
        view.showProgress();
    }
    /**
     * Mapped onto view.hideProgress, which in DthFragment hides the loader.
     */
    @Override
    public void hideProgress() {
         view.hideProgress();
    }

    /**
     * The amount is compared against UserSession.maxRecharge, which the tabs' onBalancesLoaded
     * fill in. Amounts above it get the limit message, zero or negative amounts flag the amount
     * field, and anything else opens the confirmation dialog.
     */
    public void checkBalance() {


        if (isInputValid()) {

            // For example, with maxRecharge at 5000, an amount of "6000" gets the limit message,
            // "0" flags the field and "250" opens the confirmation dialog.
            balance = Double.parseDouble(view.getAmount());
            if(balance > UserSession.maxRecharge){
                showError(Messages.amountLimitMessage);
            }
            else if (balance <= 0) {
                view.showAmountError();
            } else {

                view.showRechargeConfirmation();
            }

        }
    }
    // Maps spinner operator names to the names expected by the customer info request
    private String mapOperatorName(String oprname) {

        // Each test trims only for the comparison; a name matching none of the labels is returned
        // exactly as given, and since no mapped value equals a later label, at most one rewrite
        // applies.
        if ((oprname.trim().equals("DISH TV")))
        {
            oprname="Dishtv";
        }
        if ((oprname.trim().equals("TATA SKY")))
        {
            oprname="TataSky";
        }
        if ((oprname.trim().equals("Videocon D2H")))
        {
            oprname="Videocon";
        }
        if ((oprname.trim().equals("AIRTEL DTH")))
        {
            oprname="Airteldth";
        }
        if ((oprname.trim().equals("SUN TV")))
        {
            oprname="Sundirect";
        }
        if ((oprname.trim().equals("BIG TV")))
        {
            oprname="Bigtv";
        }


        return oprname;
    }
    /**
     * Sends an empty body with only the session key under the LastTransactionInRecharge action,
     * with this presenter set as the router's rechargeHandler for the reply.
     */
    public  void requestLastTransaction(){
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        ApiRequestRouter router = new ApiRequestRouter();
        router.rechargeHandler = this;
        router.sendRequest("", key, "LastTransactionInRecharge");
    }

    /**
     * Requests plans for the selected operator and a circle chosen from it; the exact placeholder
     * "Select Operator" stops it with the operator prompt before any key is built.
     */
    public  void fetchViewPlan() {
        String circle=null;
       if (view.getOperatorName().equals("Select Operator"))
        {
            view.showOperatorRequired();
        }

        else
        {


         // Only the two MTNL Mumbai labels, compared case-insensitively, give "Mumbai":
         // "MTNL-MUMBAI TOP" goes out as Mumbai, while "Videocon" or any other operator goes out
         // as "Maharashtra Goa".
         if ((view.getOperatorName().toLowerCase().equalsIgnoreCase("MTNL-MUMBAI".toLowerCase())) || (view.getOperatorName().toLowerCase().equalsIgnoreCase("MTNL-MUMBAI TOP".toLowerCase()))){
             circle="Mumbai";
         }

        else{
            circle="Maharashtra Goa";
         }
            String oprname=view.getOperatorName();
        // A new session key is built for each request and sent alongside the encrypted body.
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("OperatorName", oprname);
           jsonObject.put("CircleName", circle);
            String jsonData = jsonObject.toString();
            String encryptedData = cipher.encrypt(jsonData);
            logger.log("encrypted String", encryptedData);
            logger.log("viewplan Mob Request", jsonData);

            // The presenter registers as listener before the call so the plan callbacks reach it;
            // progress is shown only after dispatch, so an exception while encrypting skips it.
            RofferApiPresenter router = new RofferApiPresenter();
            router.listener = this;
            router.fetchPlans(encryptedData, key);
            this.showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        }

    }
    /**
     * Requires 10 or more characters, counted without trimming here, and a selected operator; the
     * operator name goes out unmapped and no progress is shown by this method.
     */
    public  void fetchROfferPlans() {
        if (view.getMobileNumber().length()<10 || view.getMobileNumber().isEmpty() )
        {
            view.showNumberError();
        }
        else if(view.getOperatorName().trim().toLowerCase().equalsIgnoreCase("Select Operator".toLowerCase())) {
            view.showOperatorRequired();
        }

        else  {

        String oprname=view.getOperatorName();
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("OperatorName", oprname);
            jsonObject.put("ConsumerNo",view.getMobileNumber());
            String jsonData = jsonObject.toString();
            String encryptedData = cipher.encrypt(jsonData);
            logger.log("encrypted String", encryptedData);
            logger.log("R-Offer Request", jsonData);

            RofferApiPresenter router = new RofferApiPresenter();
            router.listener = this;
            router.fetchOffers(encryptedData, key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    }
    /**
     * Needs only 3 characters of number and a selected operator before building the request.
     */
    public  void fetchCustomerInfo() {

        String oprname="";
        if (view.getMobileNumber().length()<3 || view.getMobileNumber().isEmpty() )
        {
            view.showNumberError();
        }
        else if(view.getOperatorName().trim().toLowerCase().equalsIgnoreCase("Select Operator".toLowerCase())) {
            view.showOperatorRequired();
        }
       else  {
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        // Spinner labels are translated, so "DISH TV" goes out as "Dishtv"; "Videocon D2H" already
        // arrives as "Videocon" from DthFragment.getOperatorName and passes through unchanged.
        oprname=mapOperatorName(view.getOperatorName());
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
            
        try {
            jsonObject.put("OperatorName", oprname);
            jsonObject.put("ConsumerNo",view.getMobileNumber());
            String jsonData = jsonObject.toString();
            String encryptedData = cipher.encrypt(jsonData);
            logger.log("encrypted String", encryptedData);
            logger.log("viewinfo Request", jsonData);

            RofferApiPresenter router = new RofferApiPresenter();
            router.listener = this;
            router.fetchDthInfo(encryptedData, key);
            this.showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

       }
    }

    /**
     * The body carries only the operator name and is sent through fetchDthPlans.
     */
    public  void fetchRechargeInfo() {

        String oprname;
        // Only the exact placeholder text stops the request; no number check is made because the
        // body carries no consumer number.
        if (view.getOperatorName().equals("Select Operator"))
        {
            view.showOperatorRequired();
        }
        else
        {
            oprname=view.getOperatorName();
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OperatorName", oprname);
            String jsonData = jsonObject.toString();
            String encryptedData = cipher.encrypt(jsonData);
            logger.log("encrypted String", encryptedData);
            logger.log("Recharge Request", jsonData);

            RofferApiPresenter router = new RofferApiPresenter();
            router.listener = this;
            router.fetchDthPlans(encryptedData, key);
            this.showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
       }

    }



    /**
     * In DthFragment, OperatorId comes from the selected operator's code and ServiceID is the
     * fixed "2" from getServiceId. The reply arrives in onRechargeResponse.
     */
    public void submitRecharge() {
        // No input checks here; it relies on checkBalance having passed before the confirmation
        // dialog's yes button calls it.
        EncryptedKeyBuilder encryptedKeyBuilder = new EncryptedKeyBuilder();
        String key = encryptedKeyBuilder.buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OperatorId", view.getOperatorCode());
            jsonObject.put("Amount", view.getAmount());
            jsonObject.put("ConsumerNo", view.getMobileNumber());
            jsonObject.put("ServiceID", view.getServiceId());
            // DeviceId is read from the shared UserSession.imei at the moment of sending.
            jsonObject.put("DeviceId", UserSession.imei);
            jsonObject.put("RechargePin", "1234");
            String jsonData = jsonObject.toString();
            String encryptedData = cipher.encrypt(jsonData);
            logger.log("encrypted String", encryptedData);
            logger.log("Recharge Request", "sent");

            ApiRequestRouter router = new ApiRequestRouter();
            router.rechargeHandler = this;
            // Sent as the "Recharge" action; DthFragment's yes handler calls showProgress too, so
            // loader.show runs twice for one recharge.
            router.sendRequest(encryptedData, key, "Recharge");
            this.showProgress();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOperatorResponse(String response) {
        logger.log("OperatorResponse", response);

        AesCipher cipher = new AesCipher();

        try {
            String decryptedBody = cipher.decrypt(response);
            Log.i("Decrypted body", decryptedBody);

            Gson gson = new Gson();

            TypeToken<ArrayList<Object>> listTypeToken = new TypeToken<ArrayList<Object>>() {
            };
            ArrayList<Object> catalogItems = gson.fromJson(decryptedBody, listTypeToken.getType());
            view.showOperators(catalogItems);

        } catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Gson returns null for an empty decrypted body, and that case is skipped so the view keeps
     * its current transaction list.
     */
    @Override
    public void onLastTransactionSuccess(String response) {
        AesCipher cipher = new AesCipher();
        TypeToken<ArrayList<TransactionReport>> listTypeToken = new TypeToken<ArrayList<TransactionReport>>() {
        };

        Gson gson=new Gson();

        try {
            String decryptedBody = cipher.decrypt(response);


            ArrayList<TransactionReport> transactions = gson.fromJson(decryptedBody, listTypeToken.getType());
            if(transactions != null)
            { view.showTransactions(transactions);
        }


        } catch(Exception ex)
        {
            ex.printStackTrace();

        }
    }
    /**
     * All user-facing text goes through view.showMessage. In DthFragment that hides the loader
     * and shows the text as an error.
     */
    @Override
    public void showError(String response)
    {
        view.showMessage(response);
    }
    @Override
    public void onRechargeResponse(String response) {
        AesCipher cipher=new AesCipher();
        try {
            // The decrypted text goes to view.showRechargeResult. DthFragment logs the event, shows the
            // text, clears the form and reloads the last transactions.
            String data = cipher.decrypt(response);
            logger.log("decryptRechargeResponse",data);
            view.showRechargeResult(data);
        }  catch(Exception ex)
        {
            ex.printStackTrace();
            showError(Messages.errorMessage);
        }
    }
    @Override
    public void onPlanLoaded(String response) {
        hideProgress();
        AesCipher cipher=new AesCipher();
        String decrypt = null;
        try {
            decrypt = cipher.decrypt(response);
            logger.log("getViewPlanRespo", decrypt);
            // view.showPlans opens the browse-plans screen with this JSON as its payload.
            view.showPlans(decrypt);
        }  catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onDthInfoLoaded(String response) {

        AesCipher cipher=new AesCipher();
        String decryptBody = null;
        try {
            decryptBody = cipher.decrypt(response);
            logger.log("body", decryptBody);
            // view.showDthInfo parses this body as a list of customer records and shows them
            // in a dialog.
            view.showDthInfo(decryptBody);
              }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onDthInfoFailure(String response) {


        AesCipher cipher=new AesCipher();
        String decryptBody = null;
        try {
            decryptBody = cipher.decrypt(response);
            logger.log("body", decryptBody);
            view.showMessage("Please check DTH Number");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onPlansFailure(String response) {
        Gson gson = new Gson();
        AesCipher cipher=new AesCipher();
        String decrypted = null;
        try {
            decrypted = cipher.decrypt(response);
            logger.log("body", decrypted);
            Type operatorCollectionType = new TypeToken<ArrayList<PlanResponse>>() {
            }.getType();
            ArrayList<PlanResponse> viewResponse = gson.fromJson(decrypted, operatorCollectionType);

            PlanResponse responseObject = viewResponse.get(0);
            view.showMessage(responseObject.getMessage());
        }  catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onSuccess(String response) {
        hideProgress();
        AesCipher cipher=new AesCipher();
        String decryptBody = null;
        try {
            decryptBody = cipher.decrypt(response);
            logger.log("body", decryptBody);

            view.showROffers(decryptBody);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }
    @Override
    public void onFailure(String body) {
        hideProgress();
        Gson gson = new Gson();
        AesCipher cipher=new AesCipher();
        String decryptBody = null;
        try {
            decryptBody = cipher.decrypt(body);
            logger.log("body", decryptBody);
            TypeToken<ArrayList<RofferPojo>> listTypeToken = new TypeToken<ArrayList<RofferPojo>>() {
            };
            ArrayList<RofferPojo> catalogItems = gson.fromJson(decryptBody, listTypeToken.getType());
            String messages = catalogItems.get(0).getMessage();
            showError(messages);
        } catch(Exception ex)
        {
            ex.printStackTrace();
      }
    }
    @Override
   public void onResult(final String msg) {
        view.showMessage(msg);
    }
    @Override
    public void onLastTransactionFailure(String response) {
        AesCipher cipher=new AesCipher();
        try {
            showError(cipher.decrypt(response));
        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

}
