/*
 * Abstract base for the MAC builders: it holds the shared input array in_chk, the error-code
 * constants and the format checks. Each checkMacParameter implementation inspects in_chk by index
 * and reports the first bad field as one of these codes. Most check helpers return true or -1 on
 * bad input, not on good input.
 */
package com.jaltetix.posapi_npg;

public abstract class MacAction {

	public int debug = 0;
	String MAC_DES_ERR = "22";
	
	String MAC_DESKEY_ERR = "23";
	
	/**
	 * Holds up to 20 raw inputs in a fixed order, so each index means the same field to every
	 * checkMacParameter that reads it.
	 */
	String in_chk[] = new String[20];
	
	//Error Code for Mac error.
	int TYPE_HYMAC = 0x11000000;
	/**
	 * Each code is TYPE_HYMAC ORed with a field number, e.g. HY_R_MAC_LIDM is 0x11000003.
	 */
	int HY_R_MAC_MERCHANTID         = TYPE_HYMAC | 0x0001;
    int HY_R_MAC_TERMINALID         = TYPE_HYMAC | 0x0002;
    int HY_R_MAC_LIDM               = TYPE_HYMAC | 0x0003;
    int HY_R_MAC_PURCHAMT           = TYPE_HYMAC | 0x0004;
    int HY_R_MAC_TXTYPE             = TYPE_HYMAC | 0x0005;
    int HY_R_MAC_CAVV             	= TYPE_HYMAC | 0x0006;
    int HY_R_MAC_OPTION             = TYPE_HYMAC | 0x0007;
    //auth_out_mac parameters Error code
    int HY_R_MAC_STATUS             = TYPE_HYMAC | 0x0008;
    int HY_R_MAC_ERRCODE            = TYPE_HYMAC | 0x0009;
    int HY_R_MAC_AUTHCODE           = TYPE_HYMAC | 0x000A;
    int HY_R_MAC_AUTHAMT            = TYPE_HYMAC | 0x000B;
    int HY_R_MAC_OFFSETAMT          = TYPE_HYMAC | 0x000C;
    int HY_R_MAC_ORIGINALAMT        = TYPE_HYMAC | 0x000D;
    int HY_R_MAC_UTILIZEDPOINT      = TYPE_HYMAC | 0x000E;
    int HY_R_MAC_LAST4DIGITPAN      = TYPE_HYMAC | 0x000F;
    //mpi_in_mac parameters Error code
    int HY_R_MAC_ACQUIREBIN         = TYPE_HYMAC | 0x0010;
    int HY_R_MAC_CARDNUMBER         = TYPE_HYMAC | 0x0011;
    int HY_R_MAC_EXPYEAR            = TYPE_HYMAC | 0x0012;
    int HY_R_MAC_EXPMONTH           = TYPE_HYMAC | 0x0013;
    int HY_R_MAC_TOTALAMOUNT        = TYPE_HYMAC | 0x0014;
    int HY_R_MAC_XID				= TYPE_HYMAC | 0x0015;
    //mpi_out_mac parameters Error code
    int HY_R_MAC_EXPIRY             = TYPE_HYMAC | 0x0016;
    int HY_R_MAC_ECI              	= TYPE_HYMAC | 0x0017;
    int HY_R_MAC_ERRORCODE          = TYPE_HYMAC | 0x0018;
    int HY_R_MAC_KEY                = TYPE_HYMAC | 0x0019;
    //Other Failures Code
    int HY_R_MAC_DES                = TYPE_HYMAC | 0x001A;
    int HY_R_MAC_DESKEY        		= TYPE_HYMAC | 0x001B; 
    int HY_R_MAC_ERR_CIPHERTEXT     = TYPE_HYMAC | 0x001C;
    		
	protected abstract int checkMacParameter();
	
	protected boolean checkauthcode( String Input ) {
		//Boolean false is good format.
		if( Input.matches("[a-zA-Z0-9]*") ) {
    		return false; 
    	}
    	//characters other than letters and numbers found, return true.
    	return true;
	}
		
	protected boolean checklidm( String Input ) {
		//Boolean false is good format.
		if( Input.matches("[a-zA-Z0-9_]*") ) {
    		return false; 
    	}
    	//characters other than letters, numbers and _ found, return true.
    	return true;
	}
	
	/**
	 * Despite the name, this returns true when a non-digit is found. Each byte is compared with
	 * ASCII '0' (0x30) to '9' (0x39), so "12a" returns true because 'a' is 0x61. An empty string
	 * returns false.
	 */
	protected boolean isDigitStr( String Input ) {
		int i;
		int len = Input.length();
		byte[] test = Input.getBytes();

	    for (i = 0; i < len; i++) {
	    	if(( test[i] < 0x30) || ( test[i] > 0x39) )
	    		return true;
	    }
	    return false;
	}
				
	// Returns -1 if the input contains a forbidden symbol, otherwise 0.
	protected int check_invalid_symbol( String Input ) {
		int len = Input.length();
		for( int i = 0; i < len; i++ ) {
			// This stops at the first forbidden character; an empty Input returns 0.
			switch( Input.charAt( i ) ) {
			case ' ' :
			case '\\':
			case '/' :
			case ':' :
			case '*' :
			case '?' :
			case '"' :
			case '<' :
			case '>' :
			case '|' :
			case '%' :
			case '&' :
			case '$' :
			case '\'':
				return -1;
			}
		}
		return 0;
	}
}
