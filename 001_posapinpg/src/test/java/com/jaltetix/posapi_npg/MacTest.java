/*
 * Checks the MAC builders. Each one takes the fields of one message plus a key, and getMAC returns
 * upper-case hex: 16 digits for the classes without _24 under K8, and 48 for the _24 classes under
 * K24. Two known answers pin the exact output. assertMac checks the shape and that changing one
 * field changes the MAC. assertRejected checks that a field failing its format check leaves that
 * field's error code in getErrCode and a null MAC.
 */
package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

public class MacTest {
	/**
	 * K8 goes with the classes without _24 and K24 with the _24 ones; swapping them in either
	 * direction gives HY_R_MAC_KEY, as authFieldChecks shows.
	 */
	static final String K8 = "12345678", K24 = "123456789012345678901234";
	/**
	 * CARD has 16 digits and CAVV 28 characters; a card one digit shorter and a CAVV one character
	 * longer are both rejected in mpiFieldChecks.
	 */
	static final String CARD = "4000000000000002", CAVV = "AAABBEg0VhI0VniQEjRWAAAAAAA=";

	// a MAC of len hex digits, which one changed field changes
	private static void assertMac(int len, String mac, String changed) {
		// For len 16 the pattern is "[0-9A-F]{16}", which rejects lower-case hex and any other
		// length. The MAC is the failure message, so a wrong value shows up in the report.
		assertTrue(mac, mac.matches("[0-9A-F]{" + len + "}"));
		// The two builds differ in one field only, so a MAC that ignored that field fails here.
		assertNotEquals(mac, changed);
	}

	private static void assertRejected(int code, int errCode, String mac) {
		assertEquals(code, errCode);
		assertNull(mac);
	}

	@Test
	public void authInMac() {
		// known answer: the third block of openssl des-cbc over "123412345678L11000000000", IV "00000000"
		assertEquals("59432BF502F04908", new auth_in_mac("1234", "12345678", "L1", "100", "0", "", K8).getMAC());
		assertMac(16, new auth_in_mac("1234", "12345678", "L1", "100", "0", "", K8).getMAC(),
				new auth_in_mac("1234", "12345678", "L1", "101", "0", "", K8).getMAC());
	}

	@Test
	public void authInMac24() {
		// known answer: the last 24 bytes of openssl des-ede3-cbc over "|1234|12345678|L1|100|0||", IV "00000000"
		assertEquals("DF84B473C88D2DB9B6267963F81C892DE9A215F65BA06F06",
				new auth_in_mac_24("1234", "12345678", "L1", "100", "0", "", K24).getMAC());
		assertMac(48, new auth_in_mac_24("1234", "12345678", "L1", "100", "0", "", K24).getMAC(),
				new auth_in_mac_24("1234", "12345678", "L2", "100", "0", "", K24).getMAC());
	}

	@Test
	public void authOutMac() {
		// The two differ only in authAmt, 100 against 101.
		assertMac(16, new auth_out_mac("0", "00", "AB12", "100", "L1", "", "", "", "", "1234", K8).getMAC(),
				new auth_out_mac("0", "00", "AB12", "101", "L1", "", "", "", "", "1234", K8).getMAC());
	}

	@Test
	public void authOutMac24() {
		// The two differ only in Last4digitPAN.
		assertMac(48, new auth_out_mac_24("0", "00", "AB12", "100", "L1", "", "", "", "", "1234", K24).getMAC(),
				new auth_out_mac_24("0", "00", "AB12", "100", "L1", "", "", "", "", "5678", K24).getMAC());
		// a join under 16 bytes has no last 24 cipher bytes: no MAC, not an error string
		assertNull(new auth_out_mac_24("0", "", "", "", "A1", "", "", "", "", "", K24).getMAC());
	}

	@Test
	public void mpiInMac() {
		assertMac(16, new mpi_in_mac("1234", "", CARD, "2030", "12", "100", "X1", K8).getMAC(),
				new mpi_in_mac("1234", "", CARD, "2030", "12", "100", "X2", K8).getMAC());
	}

	@Test
	public void mpiInMac24() {
		// The two differ only in the year, 2030 against 2031.
		assertMac(48, new mpi_in_mac_24("1234", "", CARD, "2030", "12", "100", "X1", K24).getMAC(),
				new mpi_in_mac_24("1234", "", CARD, "2031", "12", "100", "X1", K24).getMAC());
	}

	@Test
	public void mpiOutMac() {
		assertMac(16, new mpi_out_mac(CARD, "203012", "X1", "5", CAVV, "0", K8).getMAC(),
				new mpi_out_mac(CARD, "203012", "X1", "6", CAVV, "0", K8).getMAC());
	}

	@Test
	public void mpiOutMac24() {
		assertMac(48, new mpi_out_mac_24(CARD, "203012", "X1", "5", CAVV, "0", K24).getMAC(),
				new mpi_out_mac_24(CARD, "203012", "X1", "5", CAVV, "1", K24).getMAC());
	}

	@Test
	public void authFieldChecks() {
		// A letter inside the merchant ID, "12a4", gives HY_R_MAC_MERCHANTID; a '-' in lidm,
		// "L-1", gives HY_R_MAC_LIDM.
		auth_in_mac ai = new auth_in_mac("12a4", "12345678", "L1", "100", "0", "", K8);
		assertRejected(ai.HY_R_MAC_MERCHANTID, ai.getErrCode(), ai.getMAC());
		ai = new auth_in_mac("1234", "12345678", "L-1", "100", "0", "", K8);
		assertRejected(ai.HY_R_MAC_LIDM, ai.getErrCode(), ai.getMAC());
		// A key of the wrong length is rejected before any MAC is made, in both directions.
		ai = new auth_in_mac("1234", "12345678", "L1", "100", "0", "", K24);
		assertRejected(ai.HY_R_MAC_KEY, ai.getErrCode(), ai.getMAC());
		auth_in_mac_24 ai24 = new auth_in_mac_24("1234", "12345678", "L1", "100", "0", "", K8);
		assertRejected(ai24.HY_R_MAC_KEY, ai24.getErrCode(), ai24.getMAC());

		// "A-12" as authCode, "1x" in sixth place and a three-digit Last4digitPAN each give their
		// own code.
		auth_out_mac ao = new auth_out_mac("0", "00", "A-12", "100", "L1", "", "", "", "", "1234", K8);
		assertRejected(ao.HY_R_MAC_AUTHCODE, ao.getErrCode(), ao.getMAC());
		ao = new auth_out_mac("0", "00", "AB12", "100", "L1", "1x", "", "", "", "1234", K8);
		assertRejected(ao.HY_R_MAC_OFFSETAMT, ao.getErrCode(), ao.getMAC());
		ao = new auth_out_mac("0", "00", "AB12", "100", "L1", "", "", "", "", "123", K8);
		assertRejected(ao.HY_R_MAC_LAST4DIGITPAN, ao.getErrCode(), ao.getMAC());
		// Status "123" is rejected where "0" passes.
		auth_out_mac_24 ao24 = new auth_out_mac_24("123", "00", "AB12", "100", "L1", "", "", "", "", "1234", K24);
		assertRejected(ao24.HY_R_MAC_STATUS, ao24.getErrCode(), ao24.getMAC());
	}

	@Test
	public void mpiFieldChecks() {
		// AcquireBIN "12345" is rejected while the empty value used elsewhere passes, and an empty
		// total amount is rejected.
		mpi_in_mac mi = new mpi_in_mac("1234", "12345", CARD, "2030", "12", "100", "X1", K8);
		assertRejected(mi.HY_R_MAC_ACQUIREBIN, mi.getErrCode(), mi.getMAC());
		mi = new mpi_in_mac("1234", "", CARD, "2030", "12", "", "X1", K8);
		assertRejected(mi.HY_R_MAC_TOTALAMOUNT, mi.getErrCode(), mi.getMAC());
		// A 15-digit card number, one digit short of CARD, gives HY_R_MAC_CARDNUMBER.
		mpi_in_mac_24 mi24 = new mpi_in_mac_24("1234", "", "400000000000000", "2030", "12", "100", "X1", K24);
		assertRejected(mi24.HY_R_MAC_CARDNUMBER, mi24.getErrCode(), mi24.getMAC());

		// One extra CAVV character, an empty ErrorCode and an XID holding a space each give the
		// code for that field.
		mpi_out_mac mo = new mpi_out_mac(CARD, "203012", "X1", "5", CAVV + "A", "0", K8);
		assertRejected(mo.HY_R_MAC_CAVV, mo.getErrCode(), mo.getMAC());
		mo = new mpi_out_mac(CARD, "203012", "X1", "5", CAVV, "", K8);
		assertRejected(mo.HY_R_MAC_ERRORCODE, mo.getErrCode(), mo.getMAC());
		mpi_out_mac_24 mo24 = new mpi_out_mac_24(CARD, "203012", "X 1", "5", CAVV, "0", K24);
		assertRejected(mo24.HY_R_MAC_XID, mo24.getErrCode(), mo24.getMAC());
	}
}
