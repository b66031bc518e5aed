package com.jaltetix.posapi_npg;

/**
 *
 * @param status, length: 0~2
 * @param errCode, length: 0~4
 * @param authCode, length: 0~8
 * @param authAmt, length: 0~7
 * @param lidm, length: 1~19
 * @param offsetAmt, length: 0~7
 * @param origAmt, length: 0~7
 * @param utilizedPoint, length: 0~7
 * @param option, length: 0~4
 * @param last4DigitPan, length: 0, 4
 * @param key, length: 8
 * @return 0 from checkMacParameter, if successful; Otherwise the error code.
 * 
 */
public class auth_out_mac extends MacAction {
	
	private String CombineStr;
	private String Key;

	/**
	 * MAC function of auth_out_mac
	 */
	public auth_out_mac( String status, String errCode, String authCode, String authAmt,
			String lidm, String offsetAmt, String origAmt, String utilizedPoint, String option,
			String last4DigitPan, String key ) {
				
			CombineStr = status + errCode + authCode + authAmt + lidm + 
			offsetAmt + origAmt + utilizedPoint + option + last4DigitPan;
	    	
	    	if( debug == 1 )
	    		System.out.println("CombineStr is " + CombineStr );
	    	
	    	Key = key;
	    	
	    	int idx = 0;
	    	in_chk[idx++] = status;
	    	in_chk[idx++] = errCode;
	    	in_chk[idx++] = authCode;
	    	in_chk[idx++] = authAmt;
	    	in_chk[idx++] = lidm;
	    	in_chk[idx++] = offsetAmt;
	    	in_chk[idx++] = origAmt;
	    	in_chk[idx++] = utilizedPoint;
	    	in_chk[idx++] = option;
	    	in_chk[idx++] = last4DigitPan;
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
		
		//status, errCode, authCode, authAmt, lidm, offsetAmt, origAmt, utilizedPoint, option, last4DigitPan
		
		//status :
		if( in_chk[0] == null || isDigitStr( in_chk[0] ) == true || 
				in_chk[0].length() < 0 || in_chk[0].length() > 2 )
			return HY_R_MAC_STATUS;
		
		//ErrCode :
		if( in_chk[1] == null || 
				in_chk[1].length() < 0 || in_chk[1].length() > 4 )
			return HY_R_MAC_ERRCODE;
		
		//AuthCode : check Digits and Symbols
		if (  in_chk[2] == null || 
				in_chk[2].length() < 0 || in_chk[2].length() > 8 ||
				check_invalid_symbol( in_chk[2] ) != 0 ||			// if invalid symbol occurs.
				checkauthcode( in_chk[2] ) == true )
			return HY_R_MAC_AUTHCODE;
		
		//AuthAmt :
		if( in_chk[3] == null || isDigitStr( in_chk[3] ) == true ||
				in_chk[3].length() < 0 || in_chk[3].length() > 7 )
			return HY_R_MAC_AUTHAMT;
		
		//Lidm :
		if( in_chk[4] == null || checklidm( in_chk[4] ) == true ||
				in_chk[4].length() < 1 || in_chk[4].length() > 19 )
			return HY_R_MAC_LIDM;
		
		//Offset : non-null, empty string allowed.
		if( in_chk[5] == null )
			return HY_R_MAC_OFFSETAMT;
		//Number formatter
		else if( in_chk[5].equals("") == false &&														/* Not Empty String */
				( isDigitStr( in_chk[5] ) == true || in_chk[5].length() < 0 || in_chk[5].length() > 7 /*Out of range */
				))
			return HY_R_MAC_OFFSETAMT;
		
		//Original : non-null, empty string allowed.
		if( in_chk[6] == null )
			return HY_R_MAC_ORIGINALAMT;
		//Number formatter
		else if( in_chk[6].equals("") == false &&														/* Not Empty String */
				( isDigitStr( in_chk[6] ) == true || in_chk[6].length() < 0 || in_chk[6].length() > 7
				 
				))
			return HY_R_MAC_ORIGINALAMT;
				
		//Utilized Point : non-null, empty string allowed.
		if( in_chk[7] == null )
			return HY_R_MAC_UTILIZEDPOINT;
		//Number formatter
		else if( in_chk[7].equals("")==false &&														/* Not Empty String */
				( isDigitStr( in_chk[7] ) == true || in_chk[7].length() < 0 || in_chk[7].length() > 7
		
				 
				))
			return HY_R_MAC_UTILIZEDPOINT;
		
		//Option :
		if( in_chk[8] == null || isDigitStr( in_chk[8] ) == true ||
				in_chk[8].length() < 0 || in_chk[8].length() > 4 )
			return HY_R_MAC_OPTION;
		
		//Last4DigitPan : //0 or 4
		if( in_chk[9] == null || isDigitStr( in_chk[9] ) == true ||
				( in_chk[9].length() != 0 && in_chk[9].length() != 4 ) ) 
			return HY_R_MAC_LAST4DIGITPAN;

		//key
		if( in_chk[10] == null  || in_chk[10].length() != 8 )
			return HY_R_MAC_KEY;
		
		return 0;
	}
}
