package com.lanbefen.recharge.electricity;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.model.ApiRequestRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates view input, sends encrypted JSON requests for bill lookup and payment, and turns
 * decrypted responses into view calls.
 */
public class ElectricityPresenter implements ElectricityPresenterContract {

    ElectricityView view;

    public ElectricityPresenter(ElectricityView viewprint) {
        view = viewprint;
    }

    private void sendPayRequest() {

        // A new session key and cipher are made for each request. The encrypted key is sent
        // alongside the encrypted body.
        EncryptedKeyBuilder keyBuilder = new EncryptedKeyBuilder();
        String encryptedKey = keyBuilder.buildEncryptedSessionKey();

        AesCipher aes = new AesCipher();

        JSONObject agAry = new JSONObject();

        try {

            agAry.put("OperatorId", view.getOperatorCode());
            agAry.put("Amount", view.getAmount());
            agAry.put("ConsumerNo", view.getConsumerNo());
            agAry.put("ServiceId", view.getServiceId());
            agAry.put("DeviceId", view.getAndroidId());
            agAry.put("IPAddress", view.getAndroidId());
            agAry.put("ConsumerName", view.getConsumerName());
            agAry.put("BillingUnit", view.getBillingUnit());
            agAry.put("ProcessingCycle", view.getProcessingCycle());
            agAry.put("RechargePin", view.getRechargePin());



            String body = agAry.toString();
            Log.i("Pay Request", "sent");
            String encryptedString = aes.encrypt(body);
            Log.i("encryptedPay String", encryptedString);

            // An empty ciphertext sends nothing and shows no loader.
            if (!encryptedString.equals("")) {
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                // Set before sending, so the router can hand the response back to this presenter.
                requestRouter.electricityHandler = this;
                // The third argument names the request type. The lookup below uses "Electricity".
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

        JSONObject agAry = new JSONObject();

        try {

            // A lookup sends only the trimmed consumer number.
            agAry.put("ConsumerNo", view.getConsumerNo().trim());


            String body = agAry.toString().trim();
            Log.i("BillView Request", body);
            String encryptedString = aes.encrypt(body);
            Log.i("encrypted String", encryptedString);

            if (!encryptedString.equals("")) {
                ApiRequestRouter requestRouter = new ApiRequestRouter();
                requestRouter.electricityHandler = this;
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
            String str = aes.decrypt(bodyString);
            Log.i("Elect. body response", str);

            if (str != null) {

                view.onPaySuccess(str);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBill() {

        // Same 10-character minimum the activity applies, checked again before the lookup is sent.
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
        String str = aes.decrypt(bodyString);
            Log.i("Elect. body response", str);

            if (str != null) {

                view.showMessage(str);


            }
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    @Override
    public void requestPayment() {
        // Payment needs a non-empty number (no length minimum here), an operator other than
        // position 0, and a non-empty amount and cycle. A missing cycle also shows the amount
        // error.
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
            String str = aes.decrypt(bodyString);
            Log.i("Elect. body response", str);

            // Parsed through the SerializedName keys in BillDetails. An empty decrypted string
            // gives null, and then nothing is shown.
            BillDetails currentResponse = gson.fromJson(str, new TypeToken<BillDetails>() {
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
        // Logged before decryption. The decrypted text is shown to the user as an error.
        Log.i("Electr. Fail Response", bodyString);

        AesCipher aes = new AesCipher();

        try {

            String str = aes.decrypt(bodyString);
            Log.i("DElectr. Fail Response", str);

            showError(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
