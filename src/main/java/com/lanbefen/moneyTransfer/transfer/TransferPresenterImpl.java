/*
 * Turns the view's form into encrypted requests and turns decrypted replies back into view calls.
 * transfer() builds a JSON payload from the view's getters plus a fixed account type and the
 * session IP address, then encrypts it. It sends the result with a fresh session key through a
 * handler that reports to onLoaded or onFailed. fetchIfsc sends only the IFSC through a simple
 * request sender whose replies come to onResponse or onErrorResponse. Both methods skip sending
 * when encryption yields an empty string.
 */
package com.lanbefen.moneyTransfer.transfer;

import com.lanbefen.crypto.AesCipher;
import com.lanbefen.crypto.EncryptedKeyBuilder;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.model.ResponseListener;
import com.lanbefen.model.SimpleRequestSender;
import com.lanbefen.model.api.AccountListener;
import com.lanbefen.model.api.TransferResponseHandler;
import com.lanbefen.userContent.UserSession;
import com.lanbefen.userContent.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferPresenterImpl implements ResponseListener, AccountListener, TransferPresenter {
    TransferView view;
    DebugLogger logger= new DebugLogger();
    public TransferPresenterImpl(TransferView view) {
     this.view = view;
    }

    @Override
    public void transfer() {
        // A new encrypted session key is built for each request and sent alongside the ciphertext.
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();
        JSONObject jObject = new JSONObject();
        String  encryptedString = "";
        try {
            jObject.put("BeneficiaryID", view.getBeneficiaryId());
            jObject.put("BeneficiaryName", view.getBeneficiaryName());
            jObject.put("Mobile", view.getSenderNumber());
            jObject.put("AccountNo", view.getAccountNo());
            jObject.put("BankName", view.getBankName());
            jObject.put("IFSCCode", view.getIfsc());
            jObject.put("Amount", view.getAmount());
            jObject.put("TransferType", view.getTransferType());
            jObject.put("AccountType", "Savings");
            jObject.put("IPAddress", UserSession.ipAddress);

            String jsonString = jObject.toString();
            logger.log("request", jsonString);
            encryptedString = cipher.encrypt(jsonString);
            logger.log("encrypted String", encryptedString);

            // With empty ciphertext nothing is sent, and no callback reaches the view.
            if (!encryptedString.equals("")){
                TransferResponseHandler responseHandler = new TransferResponseHandler();
                // The handler reports back to this presenter through its AccountListener methods.
                responseHandler.accountView = this;
                responseHandler.transfer(encryptedString, sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public void onResponse(String successData) {
        AesCipher cipher = new AesCipher();
        String data="";

        try {
          data = cipher.decrypt(successData);
            logger.log("ifscResponse", data);

       new com.google.gson.Gson();

        view.setIfscStatus(data);

        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorResponse(String errorData) {
        AesCipher cipher = new AesCipher();
        String data="";
        try {
            data = cipher.decrypt(errorData);
            logger.log("ifscFailResponse", data);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailed(String errorMessage) {
        AesCipher cipher = new AesCipher();
        String data="";
        try {
            data = cipher.decrypt(errorMessage);
            logger.log("getTransferresponseFail", data);

            view.onTransferFailed(data);

        }
        catch(Exception e){
            view.onTransferFailed(Messages.errorMessage);
        }
    }

    @Override
    public void onLoaded(String successMessage) {
        AesCipher cipher = new AesCipher();
        String data="";
        try {
            data = cipher.decrypt(successMessage);
            logger.log("getTransferresponse", data);

            view.onTransferSuccess(data);

        }
        catch(Exception e){
        }

    }

    @Override
    public void onNone(String res) {

    }



    @Override
    public void fetchIfsc(String ifsc) {
        String sessionKey = new EncryptedKeyBuilder().buildEncryptedSessionKey();
        AesCipher cipher = new AesCipher();
        JSONObject jObject = new JSONObject();
        String  encryptedString = "";
        try {
            jObject.put("IFSCCode", ifsc);

            String jsonString = jObject.toString();
            logger.log("request", jsonString);
            encryptedString = cipher.encrypt(jsonString);
            logger.log("encrypted String", encryptedString);

            if (!encryptedString.equals("")){
                SimpleRequestSender simpleRequestSender = new SimpleRequestSender();
                simpleRequestSender.responseHandler = this;
                simpleRequestSender.sendRequest(encryptedString, sessionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
}
