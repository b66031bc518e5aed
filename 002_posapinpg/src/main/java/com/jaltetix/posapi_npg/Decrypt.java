/*
 * Decryption turns a hex 3DES ciphertext into an "&"-separated key=value text and reads each known
 * field from it with getItem. It then rebuilds two MACs from those fields and the key, and records
 * whether each matches the received OutMac. Results sit in instance fields that the getters
 * return, so Decryption must run first; until then the fields keep their declared defaults. If
 * decryption fails, dec becomes empty and decErrCode is set. Every field parsed after that is
 * null, because getItem finds no token in the empty text.
 */
package com.jaltetix.posapi_npg;

public class Decrypt {
    private String dec = "";
    /**
     * Holds -1 until Decryption runs, and afterwards 0 on success or 22, 23 or
     * HY_R_MAC_ERR_CIPHERTEXT.
     */
    private int decErrCode = -1;

    private String status = "-1";
    private String errcode = "";
    private String errDesc = "";
    private String OutMac = "";

    /**
     * These "-1" and "" defaults last only until Decryption, which overwrites each one with its
     * parsed value or with null.
     */
    private String merID = "-1";
    private String authAmt = "-1";
    private String lidm = "";
    private String xid = "";
    private String authCode = "";
    private String Last4digitPAN = "";
    private String AuthResURL = "";
    private String OffsetAmt = "-1";
    private String OriginalAmt = "-1";
    private String UtilizedPoint = "-1";
    private String AwardedPoint = "-1";
    private String PointBalance = "-1";
    private String ProdCode = "";
    private String TermSeq = "";
    private String NumberOfPay = "-1";

    /**
     * Decryption only ever sets this flag to true and never resets it to false; CheckMPIOutMac
     * works the same way.
     */
    private boolean CheckURLOutMac = false;

    /**
     * These fields have no initializer, so they stay null until Decryption. They are read from the
     * decrypted text but are used in neither MAC.
     */
    private String payerBankId;
    private String WebATMAcct;
    private String feeCharge;
    private String EInvoice;
    private String CardNo;

    /**
     * Splits option on "&" and takes the first token that starts with param, returning everything
     * after its first "=", so "a=b=c" gives "b=c". If no token starts with param, it returns null.
     * Matching is a case-sensitive prefix test, so "xid" and "XID" are separate keys.
     */
    private static String getItem(String option, String param) {
        String[] token = option.split("&");
        String tmpStr = "";
        String[] subToken;
        for (int i = 0; i < token.length; i++) {
            if (token[i].indexOf(param) == 0) {
                if (token[i].indexOf("") == 0) {
                    subToken = new String[2];
                    subToken[0] = "";
                    subToken[1] = token[i].substring((token[i].indexOf("=") + 1));
                }
                else {
                    subToken = token[i].split("=");
                }
                if (subToken.length == 2) {
                    tmpStr = subToken[1];
                }
                else if (subToken.length == 1) {
                    tmpStr = "";
                }
                else {
                    tmpStr = null;
                }
                break;
            }
            else {
                tmpStr = null;
            }
        }
        return tmpStr;
    }

    /**
     * ResURL is decrypted as hex. tempSecretKey serves as the 3DES key for the decryption and
     * again for both MAC rebuilds.
     */
    public void Decryption(String ResURL, String tempSecretKey) {
    	String Option = ""; 
        dec = DESede.DESEDE_Decrypt(ResURL, tempSecretKey,"DESede");
        decErrCode = 0;
        // DESEDE_Decrypt reports errors through its return text, so each known error string is
        // turned into a code and dec is cleared.
        if ("22".equals(dec)) {
            dec = "";
            decErrCode = 22;
        }
        if ("23".equals(dec)) {
            dec = "";
            decErrCode = 23;
        }
        if (String.valueOf(DESede.HY_R_MAC_ERR_CIPHERTEXT).equals(dec)) {
            dec = "";
            decErrCode = DESede.HY_R_MAC_ERR_CIPHERTEXT;
        }


        status = getItem(dec, "status");
        errcode = getItem(dec, "errcode");
        errDesc = getItem(dec, "errDesc");
        OutMac = getItem(dec, "OutMac");

        merID = getItem(dec, "merID");
        authAmt = getItem(dec, "authAmt");
        lidm = getItem(dec, "lidm");
        xid = getItem(dec, "xid");
        authCode = getItem(dec, "authCode");
        Last4digitPAN = getItem(dec, "Last4digitPAN");
        AuthResURL = getItem(dec, "AuthResURL");
        OffsetAmt = getItem(dec, "OffsetAmt");
        OriginalAmt = getItem(dec, "OriginalAmt");
        UtilizedPoint = getItem(dec, "UtilizedPoint");
        AwardedPoint = getItem(dec, "AwardedPoint");
        PointBalance = getItem(dec, "PointBalance");
        ProdCode = getItem(dec, "ProdCode");
        TermSeq = getItem(dec, "TermSeq");
        NumberOfPay = getItem(dec, "NumberOfPay");
        
        payerBankId = getItem(dec, "payerBankId");
        WebATMAcct = getItem(dec, "WebATMAcct");
        feeCharge = getItem(dec, "feeCharge");
        EInvoice = getItem(dec, "EInvoice");
        CardNo = getItem(dec, "CardNo");

        // Option is chosen in a fixed order. A NumberOfPay of "0" becomes "", any other
        // NumberOfPay is used as it is, and a present ProdCode overrides both. For example,
        // NumberOfPay "3" with ProdCode "00" gives "00", and with neither key Option stays "".
        if (NumberOfPay != null) {
        	if ("0".equals(NumberOfPay)) {
        		Option = "";
        	}
        	else {
        		Option = NumberOfPay;
        	}
        }
        
        if (ProdCode != null) {
        	Option = ProdCode;
        }

        // Only the three amounts have null replaced by ""; the other parsed fields, null included,
        // are passed as they are.
        auth_out_mac_24 urloutmac = new auth_out_mac_24(status, errcode, authCode, authAmt, lidm,
            OffsetAmt == null ? "" : OffsetAmt,
            OriginalAmt == null ? "" : OriginalAmt,
            UtilizedPoint == null ? "" : UtilizedPoint,
            Option,
            Last4digitPAN,
            tempSecretKey);
        // A missing OutMac is compared as "", and a null recomputed MAC never matches.
        if (null != urloutmac.getMAC() && urloutmac.getMAC().equals(OutMac == null ? "" : OutMac)) {
            CheckURLOutMac = true;
        }


        // The card authentication fields are read from the same decrypted text, and their MAC is
        // checked against the same OutMac.
        CardNumber = getItem(dec, "CardNumber");
        Expiry = getItem(dec, "Expiry");
        XID = getItem(dec, "XID");
        ECI = getItem(dec, "ECI");
        CAVV = getItem(dec, "CAVV");
        ErrorCode = getItem(dec, "ErrorCode");
        ErrorMessage = getItem(dec, "ErrorMessage");

        mpi_out_mac_24 mpioutmac = new mpi_out_mac_24(CardNumber, Expiry, XID, ECI, CAVV, ErrorCode, tempSecretKey);
        if (null != mpioutmac.getMAC() && mpioutmac.getMAC().equals(OutMac == null ? "" : OutMac)) {
            CheckMPIOutMac = true;
        }
    }
    
    /**
     * Returns null before Decryption runs, or when the decrypted text has no EInvoice key.
     */
    public String getEInvoice() {
    	return EInvoice;
    }
    
    public String getCardNo() {
    	return CardNo;
    }

    public String getDec() {
        return dec;
    }

    public String getAuthAmt() {
        return authAmt;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthResURL() {
        return AuthResURL;
    }

    public String getAwardedPoint() {
        return AwardedPoint;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String getLast4digitPAN() {
        return Last4digitPAN;
    }

    public String getLidm() {
        return lidm;
    }

    public String getMerID() {
        return merID;
    }

    public String getOffsetAmt() {
        return OffsetAmt;
    }

    public String getOriginalAmt() {
        return OriginalAmt;
    }

    public String getOutMac() {
        return OutMac;
    }

    public String getPointBalance() {
        return PointBalance;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public String getTermSeq() {
        return TermSeq;
    }

    public String getNumberOfPay() {
        return NumberOfPay;
    }

    public String getStatus() {
        return status;
    }

    public String getUtilizedPoint() {
        return UtilizedPoint;
    }

    public String getXid() {
        return xid;
    }

    /**
     * Callers can check this after Decryption: 0 means the later fields came from real plaintext.
     */
    public int getDecErrCode() {
        return decErrCode;
    }
    
    /**
     * Inputs to the second MAC check, overwritten only by Decryption.
     */
    private String CardNumber = "";
    private String Expiry = "";
    private String XID = "";
    private String ECI = "";
    private String CAVV = "";
    private String ErrorCode = "";
    private String ErrorMessage = "";
    private boolean CheckMPIOutMac = false;

    public String getCardNumber() {
        return CardNumber;
    }

    public String getCAVV() {
        return CAVV;
    }

    /**
     * True only if the MAC built from CardNumber, Expiry, XID, ECI, CAVV, ErrorCode and the key
     * matched OutMac.
     */
    public boolean CheckMPIOutMac() {
        return CheckMPIOutMac;
    }

    /**
     * True only if the MAC built from the authorization fields and Option matched OutMac.
     */
    public boolean CheckURLOutMac() {
        return CheckURLOutMac;
    }

    public String getECI() {
        return ECI;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExpiry() {
        return Expiry;
    }

    public String getXID() {
        return XID;
    }
    
    public String getFeeCharge() {
    	return feeCharge;
    }
    
    public String getPayerBankId() {
    	return payerBankId;
    }
    
    public String getWebATMAcct() {
    	return WebATMAcct;
    }
}
