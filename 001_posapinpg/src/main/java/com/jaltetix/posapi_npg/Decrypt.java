/*
 * Decryption turns hex DESede ciphertext back into name=value pairs joined by '&'. It copies each
 * known name into a field and sets two flags by comparing the received OutMac with MACs from
 * auth_out_mac_24 and mpi_out_mac_24 built with the same key. Decryption must run before the
 * getters; until then, fields keep their initial values, such as "-1" for amounts. A name missing
 * from the plaintext leaves its field null.
 */
package com.jaltetix.posapi_npg;

public class Decrypt {

	/**
	 * Takes the first '&' token whose text starts with key (a case-sensitive prefix match).
	 * Returns null when none matches, including for an empty plaintext, which splits into one
	 * empty token.
	 */
	private static String getItem(String decryptByDES, String key) {
		String token[] = decryptByDES.split("&");
		String rtn = "";
		for (int i = 0; i < token.length; i++) {
			if (0 == token[i].indexOf(key)) {

				String subToken[];
				// indexOf("") is 0 for every string, so each match takes the text after its first
				// '='. "x=a=b" gives "a=b", and a token without '=' gives the whole token, since
				// substring(-1 + 1) keeps everything.
				if (token[i].indexOf("") == 0) {
					subToken = new String[2];
					subToken[0] = "";
					subToken[1] = token[i].substring(token[i].indexOf("=") + 1);
				} else {
					subToken = token[i].split("=");
				}

				if (2 == subToken.length) {
					rtn = subToken[1];
					break;
				} else if (1 == subToken.length) {
					rtn = "";
					break;
				} else {
					rtn = null;
					break;
				}
			}
			// Reset after each non-matching token, so a miss on every token returns null.
			rtn = null;

		}

		return rtn;
	}

	private String dec = "";// 解密
	/**
	 * 0 after a successful decrypt, the matched code after a failure, -1 before any call.
	 */
	private int decErrCode = -1;
	private String status = "-1";
	private String errcode = "";
	private String errDesc = "";
	private String OutMac = "";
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

	private boolean CheckURLOutMac = false;
	private String CardNumber = "";
	private String Expiry = "";
	private String XID = "";
	private String ECI = "";
	private String CAVV = "";
	private String ErrorCode = "";
	private String ErrorMessage = "";
	private boolean CheckMPIOutMac = false;

	private String payerBankId;
	private String WebATMAcct;
	private String feeCharge;

	/**
	 * A failed decrypt clears dec, so every getItem below returns null and each field, including
	 * those starting at "-1", ends up null.
	 */
	public void Decryption(String InData, String key) {// 解密

		dec = DESede.DESEDE_Decrypt(InData, key, "DESede");
		decErrCode = 0;
		if ("22".equals(dec)) {
			dec = "";
			decErrCode = 22;
		}
		if ("23".equals(dec)) {
			dec = "";
			decErrCode = 23;
		}
		// 密文無法以此 key 解密則回傳錯誤代碼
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
		// NumberOfPay feeds the MAC unless it is "0", and a present ProdCode overrides it.
		// NumberOfPay "3" alone gives "3"; ProdCode "00" gives "00" whatever NumberOfPay holds.
		String code = "";

		if (null != NumberOfPay) {
			if ("0".equals(NumberOfPay)) {// 0 不列入 MAC
				code = "";
			} else {
				code = NumberOfPay;
			}
		}
		if (null != ProdCode) {
			code = ProdCode;
		}
		auth_out_mac_24 cmp = new auth_out_mac_24(status, errcode, authCode, authAmt, lidm,
				(null == OffsetAmt) ? "" : OffsetAmt, (null == OriginalAmt) ? "" : OriginalAmt,
				(null == UtilizedPoint) ? "" : UtilizedPoint, code, Last4digitPAN, key);
		// A null recomputed MAC never passes, and a missing OutMac is compared as "". The flag is
		// only ever set to true, so a later call on the same instance keeps an earlier true.
		if (null != cmp.getMAC()) {
			if (cmp.getMAC().equals(null == OutMac ? "" : OutMac)) {
				CheckURLOutMac = true;// 回傳結果的 MAC 驗證通過
			}
		}

		CardNumber = getItem(dec, "CardNumber");
		Expiry = getItem(dec, "Expiry");
		XID = getItem(dec, "XID");
		ECI = getItem(dec, "ECI");
		CAVV = getItem(dec, "CAVV");
		ErrorCode = getItem(dec, "ErrorCode");
		ErrorMessage = getItem(dec, "ErrorMessage");

		// The same OutMac is also checked against this MAC, so one response may pass one check and
		// fail the other.
		mpi_out_mac_24 mpic = new mpi_out_mac_24(CardNumber, Expiry, XID, ECI, CAVV, ErrorCode, key);
		if (null != mpic.getMAC()) {
			if (mpic.getMAC().equals(null == OutMac ? "" : OutMac)) {
				CheckMPIOutMac = true;
			}
		}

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

	public int getDecErrCode() {
		return decErrCode;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public String getCAVV() {
		return CAVV;
	}

	public boolean CheckMPIOutMac() {
		return CheckMPIOutMac;
	}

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
