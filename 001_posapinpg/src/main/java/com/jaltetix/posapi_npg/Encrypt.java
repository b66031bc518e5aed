/*
 * Collects request fields through setters. Encryption(key) writes every non-null field as
 * name=value pairs joined by '&' in a fixed order and encrypts the text with DESEDE_Encrypt into
 * uppercase hex. getEnc and getEncErrCode then return the result and status, so the setters must
 * run first. The two-argument Encryption encrypts a caller-built string with the same code
 * mapping. Fields are never cleared, so a reused instance carries earlier values into the next
 * request.
 */
package com.jaltetix.posapi_npg;

public class Encrypt {

	/**
	 * Hex ciphertext of the last Encryption, or "" before any call or after a failure.
	 */
	private String enc = "";
	/**
	 * -1 before any Encryption and 0 on success. 22 or 23 come from the code string DESEDE_Encrypt
	 * returns, and 25 means that call threw.
	 */
	private int EncErrCode = -1;

	private String MerchantID;
	private String TerminalID;
	private String MerchantName;
	private String lidm;
	private String merID;
	private String customize;
	private String purchAmt;
	private String txType;

	private String NumberOfPay;
	private String AutoCap;
	private String ProdCode;

	private String InMac;

	private String AuthResURL;

	private String Pid;

	private String Birthday;

	private String OrderDesc;

	private String TermSeq;
	private String acquirerBIN;

	private String cardNumber;

	private String expYear;

	private String expMonth;
	private String totalAmount;
	private String XID;

	private String RetUrl;
	private String WebATMAcct;
	private String billShortDesc;
	private String note;
	private String storeName;
	private String MethodToDo;

	// 格式
	private String outputFormat;

	/**
	 * The sequence below fixes the field order, not the order of setter calls. Only null skips a
	 * field, so an empty string still writes "name=". With only lidm "A1" and purchAmt "100" set,
	 * the text is "lidm=A1&purchAmt=100". With nothing set, the empty text still encrypts to one
	 * padding block: 32 hex characters.
	 */
	public void Encryption(String key) {

		StringBuffer sb = new StringBuffer();
		if (null != MerchantID) {
			// Values are appended as-is with no escaping. A value containing '&' therefore reads
			// as two pairs to a reader that splits on '&', as Decrypt.getItem does.
			sb.append("MerchantID=").append(MerchantID);
		}
		if (null != TerminalID) {
			// The separator is added only after something is written, so the first present field,
			// whichever it is, has no leading '&'.
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("TerminalID=").append(TerminalID);
		}
		if (null != MerchantName) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("MerchantName=").append(MerchantName);
		}
		if (null != lidm) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("lidm=").append(lidm);
		}
		if (null != merID) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("merID=").append(merID);
		}
		if (null != customize) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("customize=").append(customize);
		}
		if (null != purchAmt) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("purchAmt=").append(purchAmt);
		}
		if (null != txType) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("txType=").append(txType);
		}
		if (null != NumberOfPay) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("NumberOfPay=").append(NumberOfPay);
		}
		if (null != AutoCap) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("AutoCap=").append(AutoCap);
		}
		if (null != ProdCode) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("ProdCode=").append(ProdCode);
		}
		if (null != InMac) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("InMac=").append(InMac);
		}

		if (null != AuthResURL) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("AuthResURL=").append(AuthResURL);
		}

		if (null != Pid) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("Pid=").append(Pid);
		}

		if (null != Birthday) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("Birthday=").append(Birthday);
		}
		if (null != OrderDesc) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("OrderDesc=").append(OrderDesc);
		}
		if (null != TermSeq) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("TermSeq=").append(TermSeq);
		}
		if (null != acquirerBIN) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("acquirerBIN=").append(acquirerBIN);
		}
		if (null != cardNumber) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("cardNumber=").append(cardNumber);
		}
		if (null != expYear) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("expYear=").append(expYear);
		}
		if (null != expMonth) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("expMonth=").append(expMonth);
		}
		if (null != totalAmount) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("totalAmount=").append(totalAmount);
		}
		if (null != XID) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("XID=").append(XID);
		}

		if (null != RetUrl) {

			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("RetUrl=").append(RetUrl);
		}

		if (null != WebATMAcct) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("WebATMAcct=").append(WebATMAcct);
		}
		if (null != billShortDesc) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("billShortDesc=").append(billShortDesc);
		}
		if (null != note) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("note=").append(note);
		}
		if (null != storeName) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("storeName=").append(storeName);
		}
		if (null != MethodToDo) {
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("MethodToDo=").append(MethodToDo);
		}

		// 格式
		if (null != outputFormat) {
			// outputFormat is always the last pair written.
			if (0 != sb.length()) {
				sb.append("&");
			}
			sb.append("outputFormat=").append(outputFormat);
		}
		try {
			// Real ciphertext is at least 16 bytes (32 hex characters), so it can never equal the
			// two-character codes checked next.
			enc = DESede.DESEDE_Encrypt(sb.toString(), key, "DESede");
			EncErrCode = 0;

			if ("22".equals(enc)) {
				enc = "";
				EncErrCode = 22;
			}
			if ("23".equals(enc)) {
				enc = "";
				EncErrCode = 23;
			}

		} catch (Exception e) {
			// Reached only if DESEDE_Encrypt itself throws; its own failures come back as the code
			// strings handled above.
			enc = "";
			EncErrCode = 25;

		}

	}

	/**
	 * Encrypts InData as given, with no field building and no code 25. A null InData comes back
	 * from DESEDE_Encrypt as "22", giving code 22.
	 */
	public void Encryption(String InData, String key) {

		enc = DESede.DESEDE_Encrypt(InData, key, "DESede");
		EncErrCode = 0;

		if ("22".equals(enc)) {
			enc = "";
			EncErrCode = 22;
		}
		if ("23".equals(enc)) {
			enc = "";
			EncErrCode = 23;
		}

	}

	public void setAcquirerBIN(String acquirerBIN) {
		this.acquirerBIN = acquirerBIN;
	}

	public void setAuthResURL(String authResURL) {
		AuthResURL = authResURL;
	}

	public void setAutoCap(String autoCap) {
		AutoCap = autoCap;
	}

	public void setBillShortDesc(String billShortDesc) {
		this.billShortDesc = billShortDesc;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCustomize(String customize) {
		this.customize = customize;
	}

	/**
	 * Overwrites the stored result, which getEnc returns until the next Encryption replaces it.
	 */
	public void setEnc(String enc) {
		this.enc = enc;
	}

	/**
	 * Overwrites the status, which the next Encryption sets again.
	 */
	public void setEncErrCode(int encErrCode) {
		EncErrCode = encErrCode;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth = expMonth;
	}

	public void setExpYear(String expYear) {
		this.expYear = expYear;
	}

	public void setInMac(String inMac) {
		InMac = inMac;
	}

	public void setLidm(String lidm) {
		this.lidm = lidm;
	}

	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}

	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}

	public void setMerID(String merID) {
		this.merID = merID;
	}

	public void setMethodToDo(String methodToDo) {
		MethodToDo = methodToDo;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setNumberOfPay(String numberOfPay) {
		NumberOfPay = numberOfPay;
	}

	public void setOrderDesc(String orderDesc) {
		OrderDesc = orderDesc;
	}

	public void setTermSeq(String termSeq) {
		TermSeq = termSeq;
	}

	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public void setProdCode(String prodCode) {
		ProdCode = prodCode;
	}

	public void setPurchAmt(String purchAmt) {
		this.purchAmt = purchAmt;
	}

	public void setRetUrl(String retUrl) {
		RetUrl = retUrl;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setTerminalID(String terminalID) {
		TerminalID = terminalID;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTxType(String txType) {
		this.txType = txType;
	}

	public void setWebATMAcct(String webATMAcct) {
		WebATMAcct = webATMAcct;
	}

	public void setXID(String xid) {
		XID = xid;
	}

	/**
	 * Holds "" after a failed Encryption, so check getEncErrCode for 0 first.
	 */
	public String getEnc() {
		return enc;
	}

	public int getEncErrCode() {
		return EncErrCode;
	}

}
