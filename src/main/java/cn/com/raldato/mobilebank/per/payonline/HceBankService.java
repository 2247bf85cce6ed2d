/*
 * Bound Android service that lets a client list the device's ready payment cards and then run an
 * online transaction on one of them through a CPSClient. Binding loads the RSA public key from an
 * asset certificate and returns a CardBinder. A caller first invokes transmit. It checks the
 * signed timestamp request and creates a fresh session key. It then sends the encrypted card list
 * through the callback from a background thread and returns that session key encrypted under a
 * natively decrypted master key. transmitAsync then relies on the sessionKey and cached
 * paymentCards left by transmit to decrypt the card id and tag data, run the transaction and send
 * back the encrypted parsed result.
 */
package cn.com.raldato.mobilebank.per.payonline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.payonline.crypto.ApduUtil;
import cn.com.raldato.mobilebank.per.payonline.crypto.CryptoUtil2;
import cn.com.raldato.mobilebank.per.payonline.crypto.DesUtil;
import cn.com.raldato.mobilebank.per.payonline.crypto.TagParser;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.norvirel.aidl.HceCallback;


import java.security.PublicKey;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HceBankService extends Service {
    private static String secret = "qaz";
    /**
     * Raw 16 bytes from the latest transmit call; transmitAsync rebuilds the same 32-character hex
     * session string from them, so it must run after transmit.
     */
    private byte[] sessionKey;
    /**
     * Return value of transmit: the hex session string encrypted with the master key, or empty
     * when any check fails.
     */
    private String encryptedSession;
    /**
     * Set by loadPublicKey on each bind; verifySignature checks request signatures against it.
     */
    private PublicKey publicKey;
    private String masterKeyHex = "bc6543875100a69cc07ac933fb179a3a";// 经NativeCrypto解密后用作主密钥
    private String certFileName = "acp20151027.cer"; // 证书文件名称
    CPSClient cpsClient;
    /**
     * Filled by the gathering thread in transmit and reused by transmitAsync, which fetches the
     * cards again only while this is still null.
     */
    List<? extends CPSPaymentCard> paymentCards;

    @Override
    public IBinder onBind(Intent intent) {
        // The key is reloaded on every bind; failures are only logged, leaving the previous key in
        // place.
        loadPublicKey();
        return new CardBinder();
    }

    /**
     * Expects JSON with org, a millisecond timestamp as decimal text, and enc, a hex RSA signature
     * over the default-charset bytes of org. Returns true only when the signature verifies and the
     * timestamp is at most 300000 ms old; e.g. signed at 1000000 and checked at 1400000 gives an
     * age of 400000 and fails. A timestamp ahead of the clock gives a negative age and passes.
     */
    private boolean verifySignature(String tranString) {
        try {
            JSONObject tranJson = new JSONObject(tranString);

            if (tranJson.has("org") && tranJson.has("enc")) {
                String str = tranJson.getString("org");
                String sign = tranJson.getString("enc");
                if (!CryptoUtil2.verifyRsa(publicKey, str.getBytes(),
                        DesUtil.hexToBytes(sign))) {
                    throw new Exception("交易报文，rsa验证不通过");
                }
                long nowTime = System.currentTimeMillis();
                // A non-numeric org throws NumberFormatException, which the generic catch below
                // turns into false.
                long signTime = Long.parseLong(str);
                if (5 * 60 * 1000 < nowTime - signTime) {
                    throw new Exception("交易请求时间超时");
                }
            } else {
                throw new JSONException("signature 没有org和enc字段");
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binder handed to clients; its two calls share the outer service's session key and card list.
     */
    public class CardBinder extends com.norvirel.aidl.HceBankService.HceBankServiceStub {

        /**
         * Synchronized so concurrent calls cannot interleave setting sessionKey and
         * encryptedSession. It returns the encrypted session at once, while the card data arrives
         * later through hceCallback.onMessage from another thread. Every failure before that point
         * returns an empty string, and only a bad signature also calls onStatus.
         */
        @Override
        public synchronized String transmit(String tranString, String reserve,
                final HceCallback hceCallback) throws RemoteException {
            // 16 distinct random bytes become a 32-character lowercase hex string; its UTF-8 bytes
            // are the Triple DES key, of which DESedeKeySpec keeps the first 24.
            sessionKey = CryptoUtil2.randomBytes(16, false);
            final String session = DesUtil.bytesToHex(sessionKey);
            cpsClient = MBApplication.initCpsClient(HceBankService.this);
            if (cpsClient.isInitialized()) {
                if (startClient(cpsClient)) {// 启动
                    if (verifySignature(tranString)) {
                        // Runs off the binder thread and captures the local session, so a later
                        // transmit that replaces sessionKey does not change the key used here.
                        Runnable gatherInfo = new Runnable() {
                            @Override
                            public void run() {
                                JSONArray cardArray = new JSONArray();
                                try {
                                    paymentCards = cpsClient
                                            .getPaymentCards();
                                    if (paymentCards == null) {
                                        Logger2.info("HCE",
                                                "paymentCardList is null");
                                        hceCallback
                                                .onStatus("payment dard list is null");
                                        return;
                                    }
                                    for (int i = 0; i < paymentCards.size(); i++) {
                                        CPSPaymentCard paymentCard = paymentCards
                                                .get(i);
                                        // Only READY cards are listed; other cards are skipped
                                        // without notice.
                                        if (paymentCard.getState() == CPSPaymentCard.CardState.READY) {
                                            JSONObject cardInfo = new JSONObject();
                                            cardInfo.put("num",
                                                    paymentCard.getCardId());
                                            cardInfo.put("name", "示例机构");

                                            // CREDIT maps to 02 and DEBIT to 01; any other type
                                            // leaves the type key out of the entry.
                                            if (paymentCard.getCardType()
                                                    .equals("CREDIT"))
                                                cardInfo.put("type", "02");
                                            else if (paymentCard.getCardType()
                                                    .equals("DEBIT")) {
                                                cardInfo.put("type", "01");
                                            }

                                            cardInfo.put("instNum", "03100000");

                                            cardArray.put(cardInfo);
                                        }
                                    }
                                    // An empty list after filtering is reported as a status
                                    // instead of being sent as an encrypted empty array.
                                    if (cardArray.length() == 0) {
                                        Logger2.info("HCE", "no avialable cards");
                                        hceCallback.onStatus("no avialable cards");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        hceCallback.onStatus("get card info failed");
                                    } catch (RemoteException re) {
                                        re.printStackTrace();
                                    }
                                    return;
                                }
                                try {
                                    Logger2.info("HCEcardInfo",
                                            "cards: " + cardArray.length());
                                    // PKCS5 padding rounds up to whole 8-byte blocks, so e.g. 70
                                    // bytes of JSON encrypt to 72 bytes and are sent as 144 hex
                                    // characters.
                                    String enc_01 = DesUtil.encryptHex(
                                            cardArray.toString(), session);
                                    Logger2.info("HCEenc cardInfo", enc_01);
                                    hceCallback.onMessage(enc_01, null);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }

                        };
                        new Thread(gatherInfo).start();
                        // Computed after the thread starts. The key is the natively decrypted
                        // master key hex, uppercased, whose UTF-8 bytes then feed Triple DES.
                        encryptedSession = DesUtil.encryptHex(
                                session,
                                DesUtil.decryptWithNative(masterKeyHex)
                                        .toUpperCase());
                    } else {
                        Logger2.info("HCEgetCardInfo", "error");
                        hceCallback.onStatus("invalidate signature");
                        encryptedSession = "";
                    }
                } else {
                    try {
                        encryptedSession = "";
                        throw new Exception("CP Client is not started");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This path and the matching one in transmitAsync call
                        // dismissLoadingDialog; the other failure paths do not.
                        MBApplication.instance.dismissLoadingDialog(HceBankService.this);
                    }
                }
            } else {
                Logger2.warn(
                        "HCE",
                        "processCommandApdu() error: the CP client is not initialized. Cannot process APDUs yet.");
                encryptedSession = "";
            }
            return encryptedSession;

        }

        /**
         * Needs a prior transmit, because both hex inputs are decrypted with the session rebuilt
         * from sessionKey, and decryptHex yields null on failure. Results and errors go only
         * through hceCallback; nothing is returned.
         */
        @Override
        public void transmitAsync(String tagCard, String tlvTagInfo,
                String reserve, final HceCallback hceCallback)
                throws RemoteException {

            String session = DesUtil.bytesToHex(sessionKey);

            String bankCard = DesUtil.decryptHex(tagCard, session);
            final String tagInfo = DesUtil.decryptHex(tlvTagInfo, session);
            Logger2.info("HCE", "bankCard received");
            Logger2.info("HCE", "tagInfo received");
            CPSPaymentCard paymentCard = null;
            TagParser tagParser = new TagParser();
            cpsClient = MBApplication.initCpsClient(HceBankService.this);
            if (cpsClient.isInitialized()) {
                if (startClient(cpsClient)) {
                    try {
                        if (paymentCards == null) {
                            paymentCards = cpsClient.getPaymentCards();
                        }
                        // The loop does not stop at a match, so if card ids repeat, the last
                        // matching card is used.
                        for (CPSPaymentCard card : paymentCards) {
                            if (card.getCardId().equals(bankCard)) {
                                paymentCard = card;
                            }
                        }
                        if (paymentCard == null) {
                            Logger2.info("HCE", "paymentcard is null");
                            hceCallback.onStatus("paymentcard is null");
                            return;
                        }

                        if (paymentCard.getState() == CPSPaymentCard.CardState.READY) {
                            String retval = cpsClient.startOnlineTransaction(
                                    paymentCard, tagInfo);
                            JSONObject resultObj = new JSONObject();

                            // Only a response ending in the 9000 status word is parsed; otherwise
                            // the empty object {} is encrypted and sent as the message.
                            if (ApduUtil.isSuccessStatus(retval)) {
                                tagParser.parse(retval, resultObj);
                            }
                            Logger2.info("HCE", "tagObj built");
                            hceCallback.onMessage(
                                    DesUtil.encryptHex(resultObj.toString(),
                                            session), "");
                        } else {
                            hceCallback.onStatus("payment card not ready.");
                        }
                    } catch (Exception e) {

                        // Exceptions from the lookup, the transaction or the parsing reach the
                        // caller only as their localized message, which may be null.
                        hceCallback.onStatus(e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                } else {
                    try {

                        throw new Exception("CP Client is not started");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        MBApplication.instance.dismissLoadingDialog(HceBankService.this);
                    }
                }
            } else {
                Logger2.warn(
                        "HCE",
                        "processCommandApdu() error: the CP client is not initialized. Cannot process APDUs yet.");
            }
        }

    }

    /**
     * Start CP client
     * 
     * @return true if the SDK is started successfully.
     */
    public static boolean startClient(CPSClient cpsClient) {

        // Returns true when the client is already READY or start returns ERROR_NONE. It returns
        // false when the client is not initialized, when start reports ERROR_ALREADY_STARTED, or
        // on any other start error, which is also logged with its code.
        if (cpsClient.isInitialized()) {
            CPSClient.ClientState clientState = cpsClient.getState();

            if (clientState == CPSClient.ClientState.READY) {
                Logger2.verbose("HCEHostApduService",
                        "getRunningCpClient() already running.");
            } else {
                CPSError retVal = cpsClient.start();

                if (retVal == CPSError.ERROR_NONE) {
                    Logger2.verbose("HCEHostApduService",
                            "getRunningCpClient() start successful.");

                } else if (retVal == CPSError.ERROR_ALREADY_STARTED) {
                    return false;
                } else {
                    Logger2.warn("HCEHostApduService",
                            "getRunningCpClient() could not start the CP Client. error: "
                                    + retVal);
                    try {
                        throw new Exception("Could not start the CP Client.");
                    } catch (Exception e) {

                        e.printStackTrace();
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads the certificate asset named by certFileName and keeps only its public key.
     */
    private void loadPublicKey() {
        try {
            publicKey = CryptoUtil2.loadCertificate(this, certFileName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.warn("TAG", e.toString());
        }
    }

}
