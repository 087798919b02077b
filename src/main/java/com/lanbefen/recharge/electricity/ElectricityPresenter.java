/*
 * Builds encrypted bill-lookup and payment requests from the view's current field values and turns
 * the encrypted replies into view calls. requestBill checks the consumer number and goes on to
 * sendBillRequest, whose reply reaches onElectricitySuccess and becomes a BillDetails for
 * view.showBill. requestPayment checks the form and goes on to sendPayRequest, whose reply reaches
 * onBillPaySuccess or onBillPayFailure. Each request makes a new session key and cipher and
 * registers this presenter on a new ApiRequestRouter as its electricityHandler.
 */
package com.lanbefen.recharge.electricity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectricityPresenter implements ElectricityPresenterContract {

    ElectricityView view;

    public ElectricityPresenter(ElectricityView view) {
        this.view = view;
    }

    /**
     * Reads every field from the view at call time, encrypts the JSON body, and sends it with the
     * session key under the action name "ElectricityBillPay".
     */
    private void sendPayRequest() {

        EncryptedKeyBuilder keyBuilder = new EncryptedKeyBuilder();
        String encryptedKey = keyBuilder.buildEncryptedSessionKey();

        AesCipher aes = new AesCipher();

        JSONObject requestJson = new JSONObject();

        try {

            requestJson.put("OperatorId", view.getOperatorCode());
            requestJson.put("Amount", view.getAmount());
            requestJson.put("ConsumerNo", view.getConsumerNo());
            requestJson.put("ServiceId", view.getServiceId());
            requestJson.put("DeviceId", view.getAndroidId());
            requestJson.put("IPAddress", view.getAndroidId());
            requestJson.put("ConsumerName", view.getConsumerName());
            requestJson.put("BillingUnit", view.getBillingUnit());
            requestJson.put("ProcessingCycle", view.getProcessingCycle());
            requestJson.put("RechargePin", view.getRechargePin());



            String body = requestJson.toString();
            Log.i("Pay Request", "sent");
            String encryptedString = aes.encrypt(body);
            Log.i("encryptedPay String", encryptedString);

            // If encryption yields an empty string, nothing is sent and the loader is not shown.
            // Exceptions are only printed, so the user sees no message in that case.
            if (!encryptedString.equals("")) {
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.electricityHandler = this;
                requestRouter.sendRequest(encryptedString, encryptedKey,"ElectricityBillPay");
                showLoader();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendBillRequest() {

        EncryptedKeyBuilder keyBuilder = new EncryptedKeyBuilder();
        String encryptedKey = keyBuilder.buildEncryptedSessionKey();

        AesCipher aes = new AesCipher();

        JSONObject requestJson = new JSONObject();

        try {

            // The trimmed consumer number is the only field in a lookup request.
            requestJson.put("ConsumerNo", view.getConsumerNo().trim());


            String body = requestJson.toString().trim();
            Log.i("BillView Request", body);
            String encryptedString = aes.encrypt(body);
            Log.i("encrypted String", encryptedString);

            if (!encryptedString.equals("")) {
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.electricityHandler = this;
                // Lookups use the action name "Electricity"; payments use "ElectricityBillPay".
                requestRouter.sendRequest(encryptedString, encryptedKey,"Electricity");
                showLoader();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    public void showLoader() {
        view.showLoader();

    }

    @Override
    public void hideProgress() {
        view.hideLoader();
    }




    @Override
    public void onBillPaySuccess(String bodyString) {
        AesCipher aes = new AesCipher();
        try {
            String decrypted = aes.decrypt(bodyString);
            Log.i("Elect. body response", decrypted);

            if (decrypted != null) {

                view.onPaySuccess(decrypted);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBill() {

        // Example: " 98765 " trims to 5 characters and gets the error, while "1234567890" has 10
        // and is sent.
        if (view.getConsumerNo().trim().isEmpty() || view.getConsumerNo().trim().length() < 10) {
            view.showConsumerNoError();
        } else {

            sendBillRequest();
        }
    }

    @Override
    public void onElectricityFailure(String bodyString) {

        AesCipher aes = new AesCipher();
        try {
        String decrypted = aes.decrypt(bodyString);
            Log.i("Elect. body response", decrypted);

            if (decrypted != null) {

                view.showMessage(decrypted);


            }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    public void requestPayment() {
        // Checks run in a fixed order: consumer number, then operator, then amount and cycle. For
        // example, a filled form with the spinner at position 0 gets only the operator error. A
        // missing cycle is reported through the amount error.
        if (view.getConsumerNo().trim().isEmpty() || view.getConsumerNo().trim().length() <= 0) {

            view.showConsumerNoError();
        } else {

            if (0 == view.getOperatorPosition()) {

                view.showOperatorError();
            } else {



                if (!view.getAmount().trim().isEmpty() &&
                        view.getAmount().trim().length() > 0 &&
                        !view.getProcessingCycle().trim().isEmpty() &&
                        view.getProcessingCycle().trim().length() > 0) {

                    sendPayRequest();

                } else {
                    view.showAmountError();
                }
            }
        }

    }

    @Override
    public void onElectricitySuccess(String bodyString) {

        AesCipher aes = new AesCipher();

        Gson gson = new Gson();

        try {
            String decrypted = aes.decrypt(bodyString);
            Log.i("Elect. body response", decrypted);

            // Gson fills fields by their SerializedName keys. A null result, which Gson gives for
            // empty input, skips showBill, so the screen does not change.
            BillDetails currentResponse = gson.fromJson(decrypted, new TypeToken<BillDetails>() {
            }.getType());

            if (currentResponse != null) {

                view.showBill(currentResponse);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }





    @Override
    public void onBillPayFailure(String bodyString) {
        // The raw encrypted body is logged before decryption.
        Log.i("Electr. Fail Response", bodyString);

        AesCipher aes = new AesCipher();

        try {

            String decrypted = aes.decrypt(bodyString);
            Log.i("DElectr. Fail Response", decrypted);

            // The decrypted text reaches the user through showError and view.showMessage.
            showError(decrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
