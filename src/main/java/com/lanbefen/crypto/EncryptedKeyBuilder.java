/*
 * Packs the user id and token from UserSession into a JSON object. It returns that object
 * encrypted by AesCipher as Base64 text. If any step throws, it returns an empty string instead.
 */
package com.lanbefen.crypto;

import com.lanbefen.userContent.UserSession;

import org.json.JSONObject;

public class EncryptedKeyBuilder {

    public String buildEncryptedSessionKey(){
        String encryptedSessionKey="";
        try {
            AesCipher cipher = new AesCipher();
            JSONObject userData = new JSONObject();
            // If this value is null, JSONObject.put removes the key instead of storing a null.
            userData.put("UserID", UserSession.userId);
            userData.put("Token", UserSession.token);
            encryptedSessionKey = cipher.encrypt(userData.toString());
        }catch (Exception e){
            // an empty key is returned on failure
        }
         return encryptedSessionKey;
    }
}
