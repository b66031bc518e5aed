/*
 * Checks Decrypt against replies built in the test. reply encrypts a plain name=value string with
 * Encrypt and hands the hex to Decrypt under the same key, so each test sets every field itself.
 * The OutMac tests build the expected MAC with auth_out_mac_24 or mpi_out_mac_24 from the reply's
 * own values. They then check that CheckURLOutMac or CheckMPIOutMac accepts the matching reply and
 * rejects one with a single field changed. The error case checks the numeric code and the empty
 * text left after a failed decryption.
 */
package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

public class DecryptTest {
	static final String K24 = MacTest.K24, CARD = MacTest.CARD, CAVV = MacTest.CAVV;
	/**
	 * AuthResURL carries its own '?' and '=', and the test expects it back whole rather than cut
	 * at the inner '='.
	 */
	static final String AUTH = "status=0&errcode=00&authCode=AB12&authAmt=100&lidm=L1&merID=77&xid=X9"
			+ "&Last4digitPAN=1234&AuthResURL=http://shop/res?id=5";
	static final String MPI = "CardNumber=" + CARD + "&Expiry=203012&XID=X1&ECI=5&CAVV=" + CAVV + "&ErrorCode=0";

	// the gateway's reply, made here and encrypted as the gateway would
	static Decrypt reply(String plain) {
		// Encryption(plain, key) encrypts the raw string as given, not the setter fields.
		Encrypt e = new Encrypt();
		e.Encryption(plain, K24);
		Decrypt d = new Decrypt();
		d.Decryption(e.getEnc(), K24);
		return d;
	}

	static String authMac(String option) {
		// The arguments repeat AUTH's values (status 0, errcode 00, authCode AB12, authAmt 100,
		// lidm L1, Last4digitPAN 1234), with the option in ninth place, so the MAC fits a reply
		// built from AUTH.
		return new auth_out_mac_24("0", "00", "AB12", "100", "L1", "", "", "", option, "1234", K24).getMAC();
	}

	static String mpiMac() {
		return new mpi_out_mac_24(CARD, "203012", "X1", "5", CAVV, "0", K24).getMAC();
	}

	@Test
	public void everyFieldIsReadUnderItsOwnName() {
		// Each name gets its own value in order, v0, v1 and so on, so a getter that reads the
		// wrong field fails at a known index; TermSeq is names[17] and must come back as "v17".
		// The names xid and XID are separate fields, read by case.
		String[] names = { "status", "errcode", "errDesc", "OutMac", "merID", "authAmt", "lidm", "xid", "authCode",
				"Last4digitPAN", "AuthResURL", "OffsetAmt", "OriginalAmt", "UtilizedPoint", "AwardedPoint",
				"PointBalance", "ProdCode", "TermSeq", "NumberOfPay", "payerBankId", "WebATMAcct", "feeCharge",
				"CardNumber", "Expiry", "XID", "ECI", "CAVV", "ErrorCode", "ErrorMessage" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.length; i++)
			sb.append(i == 0 ? "" : "&").append(names[i]).append("=v").append(i);
		Decrypt d = reply(sb.toString());
		String[] got = { d.getStatus(), d.getErrcode(), d.getErrDesc(), d.getOutMac(), d.getMerID(), d.getAuthAmt(),
				d.getLidm(), d.getXid(), d.getAuthCode(), d.getLast4digitPAN(), d.getAuthResURL(), d.getOffsetAmt(),
				d.getOriginalAmt(), d.getUtilizedPoint(), d.getAwardedPoint(), d.getPointBalance(), d.getProdCode(),
				d.getTermSeq(), d.getNumberOfPay(), d.getPayerBankId(), d.getWebATMAcct(), d.getFeeCharge(),
				d.getCardNumber(), d.getExpiry(), d.getXID(), d.getECI(), d.getCAVV(), d.getErrorCode(),
				d.getErrorMessage() };
		// A code of 0 means the decryption succeeded.
		assertEquals(0, d.getDecErrCode());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], "v" + i, got[i]);
	}

	@Test
	public void authorisationReplyOutMac() {
		Decrypt d = reply(AUTH + "&OutMac=" + authMac(""));
		assertEquals("http://shop/res?id=5", d.getAuthResURL());
		assertEquals("1234", d.getLast4digitPAN());
		assertTrue(d.CheckURLOutMac());
		// The same reply fails the MPI check, so the two checks are not interchangeable.
		assertFalse(d.CheckMPIOutMac());
		// The MAC is still that of authAmt 100, so a reply claiming 900 must fail the check.
		assertFalse(reply(AUTH.replace("authAmt=100", "authAmt=900") + "&OutMac=" + authMac("")).CheckURLOutMac());
	}

	@Test
	public void outMacOptionIsNumberOfPayButNotZeroThenProdCode() {
		// NumberOfPay=0 matches a MAC made with an empty option and NumberOfPay=3 one made with
		// "3". With ProdCode=00 also present, the option becomes "00".
		assertTrue(reply(AUTH + "&NumberOfPay=0&OutMac=" + authMac("")).CheckURLOutMac());
		assertTrue(reply(AUTH + "&NumberOfPay=3&OutMac=" + authMac("3")).CheckURLOutMac());
		assertTrue(reply(AUTH + "&NumberOfPay=3&ProdCode=00&OutMac=" + authMac("00")).CheckURLOutMac());
	}

	@Test
	public void mpiReplyOutMac() {
		Decrypt d = reply(MPI + "&OutMac=" + mpiMac());
		assertEquals("X1", d.getXID());
		assertEquals("5", d.getECI());
		assertEquals(CAVV, d.getCAVV());
		assertTrue(d.CheckMPIOutMac());
		assertFalse(d.CheckURLOutMac());
		// ECI is changed from 5 to 6 under the MAC of the original values.
		assertFalse(reply(MPI.replace("ECI=5", "ECI=6") + "&OutMac=" + mpiMac()).CheckMPIOutMac());
	}

	@Test
	public void badCipherTextAndEmptyKey() {
		Decrypt d = new Decrypt();
		// A valid ciphertext under the wrong 24-character key gives code 285212700, leaves getDec
		// empty and makes the URL check fail.
		d.Decryption("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", "abcdefghijklmnopqrstuvwx");
		assertEquals(285212700, d.getDecErrCode());
		assertEquals("", d.getDec());
		assertFalse(d.CheckURLOutMac());
		d = new Decrypt();
		// An empty key gives 23, the same code DESede returns as a string.
		d.Decryption("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", "");
		assertEquals(23, d.getDecErrCode());
	}
}
