package com.jaltetix.posapi_npg;

/**
 *
 * @param merchantId, length: 4~15
 * @param terminalId, length: 8
 * @param lidm, length: 1~19
 * @param purchAmt, length: 1~7
 * @param txType, length: 1
 * @param option, length: 0~4
 * @param key, length: 8
 * @return 0 from checkMacParameter, if successful; Otherwise the error code.
 * 
 */
public class auth_in_mac extends MacAction {
	
	private String CombineStr;
	private String Key;
	
	/**
	 * MAC function of auth_in_mac
	 */
	public auth_in_mac(String merchantId, String terminalId, String lidm, String purchAmt,
			String txType, String option, String key ) {
						
			/*
			 * Combine input string.
			 */
    		CombineStr = merchantId + terminalId + lidm + 
					purchAmt + txType + option;
    	
	    	if( debug == 1 )
	    		System.out.println("CombineStr is " + CombineStr );
	    
	    	Key = key;
	    	
	    	int idx = 0;
	    	in_chk[idx++] = merchantId;
	    	in_chk[idx++] = terminalId;
	    	in_chk[idx++] = lidm;
	    	in_chk[idx++] = purchAmt;
	    	in_chk[idx++] = txType;
	    	in_chk[idx++] = option;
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
		//Terminal_Id
		if( in_chk[1] == null || isDigitStr( in_chk[1] ) == true ||
				in_chk[1].length() != 8 )
			return HY_R_MAC_TERMINALID;
		//lidm
		if( in_chk[2] == null ||  checklidm( in_chk[2] ) == true ||
				in_chk[2].length() < 1 || in_chk[2].length() > 19 )
			return HY_R_MAC_LIDM;
		//purchAmt
		if( in_chk[3] == null || isDigitStr( in_chk[3] ) == true ||
				in_chk[3].length() < 1 || in_chk[3].length() > 7 )
			return HY_R_MAC_PURCHAMT;
		//txType
		if( in_chk[4] == null || isDigitStr( in_chk[4] ) == true ||
				in_chk[4].length() != 1 )
			return HY_R_MAC_TXTYPE;
		//option
		if( in_chk[5] == null || isDigitStr( in_chk[5] ) == true ||
				in_chk[5].length() < 0 || in_chk[5].length() > 4 )
			return HY_R_MAC_OPTION;
		//key
		if( in_chk[6] == null  || in_chk[6].length() != 8 )
			return HY_R_MAC_KEY;
		
		return 0;
	}
}
