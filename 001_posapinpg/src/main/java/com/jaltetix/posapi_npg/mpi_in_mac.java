package com.jaltetix.posapi_npg;

/**
 *
 * @param merchantId, length: 4~15
 * @param acquireBin, length: 0, 6
 * @param cardNumber, length: 16
 * @param expYear, length: 4
 * @param expMonth, length: 2
 * @param totalAmount, length: 1~7
 * @param xid, length: 1~20
 * @param key, length: 8
 * @return 0 from checkMacParameter, if successful; Otherwise the error code.
 * 
 */
public class mpi_in_mac extends MacAction {
	
	private String CombineStr;
	private String Key;

	/**
	 * MAC function of mpi_in_mac
	 */
	public mpi_in_mac( String merchantId, String acquireBin, String cardNumber, String expYear,
			String expMonth, String totalAmount, String xid, String key ) {
							
			/*
			 * Combine input string.
			 */
			CombineStr = merchantId + acquireBin + cardNumber + expYear + expMonth + totalAmount + xid; 
	   	
	    	if( debug == 1 )
	    		System.out.println("CombineStr is " + CombineStr );
	    	
	    	Key = key;
	    	
	    	int idx = 0;
	    	in_chk[idx++] = merchantId;
	    	in_chk[idx++] = acquireBin;
	    	in_chk[idx++] = cardNumber;
	    	in_chk[idx++] = expYear;
	    	in_chk[idx++] = expMonth;
	    	in_chk[idx++] = totalAmount;
	    	in_chk[idx++] = xid;
	    	in_chk[idx++] = key;	
	}

	public String getMAC() {
				
		if( checkMacParameter() == 0 )
			return new DESede().DESMAC( CombineStr, Key );
		else
			return null;		
	}

	public int getErrCode() {
		return checkMacParameter();
	}

	public int checkMacParameter() {

		//MerchantId
		if( in_chk[0] == null || isDigitStr( in_chk[0] ) == true ||
				in_chk[0].length() < 4 || in_chk[0].length() > 15 )
			return HY_R_MAC_MERCHANTID;
		//acquireBin
		if( in_chk[1] == null || isDigitStr( in_chk[1] ) == true ||
				( in_chk[1].length() != 0 && in_chk[1].length() != 6 ) )
			return HY_R_MAC_ACQUIREBIN;
		//cardNumber
		if( in_chk[2] == null ||  isDigitStr( in_chk[2] ) == true ||
				in_chk[2].length() != 16 )
			return HY_R_MAC_CARDNUMBER;
		//expYear
		if( in_chk[3] == null || isDigitStr( in_chk[3] ) == true ||
				in_chk[3].length() != 4 )
			return HY_R_MAC_EXPYEAR;
		//expMonth
		if( in_chk[4] == null || isDigitStr( in_chk[4] ) == true ||
				in_chk[4].length() != 2 )
			return HY_R_MAC_EXPMONTH;
		//totalAmount
		if( in_chk[5] == null || in_chk[5].length() < 1 || in_chk[5].length() > 7 )
			return HY_R_MAC_TOTALAMOUNT;
		//xid
		if(in_chk[6] == null || checklidm( in_chk[6] ) == true ||
				in_chk[6].length() < 1 || in_chk[6].length() > 20 )
			return HY_R_MAC_XID;
		//key
		if( in_chk[7] == null  || in_chk[7].length() != 8 )
			return HY_R_MAC_KEY;
		
		return 0;
	}
}
