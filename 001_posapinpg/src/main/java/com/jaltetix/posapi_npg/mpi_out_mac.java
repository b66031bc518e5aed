package com.jaltetix.posapi_npg;

/**
 *
 * @param cardNumber, length: 16
 * @param expiry, length: 6
 * @param xid, length: 1~20
 * @param eci, length: 1
 * @param cavv, length: 0~28
 * @param errorCode, length: 1~4
 * @param key, length: 8
 * @return 0 from checkMacParameter, if successful; Otherwise the error code.
 * 
 */
public class mpi_out_mac extends MacAction {
	
	private String CombineStr;
	private String Key;
	
	/**
	 * MAC function of mpi_out_mac
	 */
	public mpi_out_mac( String cardNumber, String expiry, String xid, String eci, String cavv, 
			String errorCode, String key ) {
		
		CombineStr = cardNumber + expiry + xid + eci + cavv + errorCode;

    	if( debug == 1 )
    		System.out.println("CombineStr is " + CombineStr );
    	
    	Key = key;
		
		int idx = 0;
    	in_chk[idx++] = cardNumber;
    	in_chk[idx++] = expiry;
    	in_chk[idx++] = xid;
    	in_chk[idx++] = eci;
    	in_chk[idx++] = cavv;
    	in_chk[idx++] = errorCode;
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
				
		//cardNumber
		if( in_chk[0] == null || isDigitStr( in_chk[0] ) == true ||
				in_chk[0].length() != 16 )
			return HY_R_MAC_CARDNUMBER;
		//Expiry
		if( in_chk[1] == null || isDigitStr( in_chk[1] ) == true ||
				in_chk[1].length() != 6 )
			return HY_R_MAC_EXPIRY;
		//xid
		if( in_chk[2] == null ||  checklidm( in_chk[2] ) == true ||
				in_chk[2].length() < 1 || in_chk[2].length() > 20 )
			return HY_R_MAC_XID;
		//eci
		if( in_chk[3] == null || isDigitStr( in_chk[3] ) == true ||
				in_chk[3].length() != 1 )
			return HY_R_MAC_ECI;
		//cavv
		if( in_chk[4] == null || in_chk[4].length() < 0 || in_chk[4].length() > 28 )
			return HY_R_MAC_CAVV;
		//errorCode
		if( in_chk[5] == null || isDigitStr( in_chk[5] ) == true ||
				in_chk[5].length() < 1 || in_chk[5].length() > 4 )
			return HY_R_MAC_ERRORCODE;
		//key
		if( in_chk[6] == null  || in_chk[6].length() != 8 )
			return HY_R_MAC_KEY;
		
		return 0;
	}
}
