/*
 * Validates seven inputs and, when they pass, computes a triple-DES MAC with the given key over a
 * bar-delimited string of card data. The constructor fills both CombineStr and the in_chk slots
 * that checkMacParameter reads, so getMAC yields the MAC only when that check returns 0, and null
 * otherwise.
 */
package com.jaltetix.posapi_npg;

public class mpi_out_mac_24 extends MacAction {
	  private String CombineStr;
	  private String Key;
	  public mpi_out_mac_24(String cardNumber,String expiry,String xid,String eci,String cavv,String errorCode,String key) {
	    // Example: card "1234567890123456", expiry "202512", xid "X1", eci "5", cavv "AB", error
	    // code "0" give "|1234567890123456|202512|X1|5|AB|0|".
	    CombineStr="|"+cardNumber+"|"+expiry
	             +"|"+xid+"|"+eci+"|"
	             +cavv+"|"+errorCode+"|";
	    if(debug==1)System.out.println("CombineStr is "+CombineStr);
	    Key=key;
	    in_chk[0]=cardNumber; in_chk[1]=expiry;
	    in_chk[2]=xid; in_chk[3]=eci;
	    in_chk[4]=cavv; in_chk[5]=errorCode;
	    // The key is checked but not part of CombineStr.
	    in_chk[6]=key;
	  }
	  public String getMAC(){ if(checkMacParameter()==0) return new DESede().DESEDEMAC_24(CombineStr,Key); else return null; }
	  public int getErrCode() { return checkMacParameter(); }
	  // Returns 0 when all parameters are valid, otherwise the error code of the first invalid one
	  public int checkMacParameter(){
	    if( in_chk[0]==null || isDigitStr(in_chk[0]) || in_chk[0].length()!=16 ) return HY_R_MAC_CARDNUMBER;
	    if( in_chk[1]==null || isDigitStr(in_chk[1]) || in_chk[1].length()!=6 )  return HY_R_MAC_EXPIRY;
	    if( in_chk[2]==null || checklidm(in_chk[2])  || in_chk[2].length()<1 || in_chk[2].length()>20) return HY_R_MAC_XID;
	    if( in_chk[3]==null || isDigitStr(in_chk[3]) || in_chk[3].length()!=1 ) return HY_R_MAC_ECI;
	    if( in_chk[4]==null || in_chk[4].length()<0 || in_chk[4].length()>28 ) return HY_R_MAC_CAVV;
	    if( in_chk[5]==null || isDigitStr(in_chk[5]) || in_chk[5].length()<1 || in_chk[5].length()>4) return HY_R_MAC_ERRORCODE;
	    // The key must be exactly 24 characters.
	    if( in_chk[6]==null || in_chk[6].length()!=24 ) return HY_R_MAC_KEY;
	    return 0;
	  }
}
