/*
 * Checks Encrypt. Setter fields are joined into a name=value request in a fixed order, not the
 * order they were set, and then encrypted. A raw string is encrypted as given. A bad key leaves an
 * error code and an empty ciphertext.
 */
package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

public class EncryptTest {
	static final String K24 = MacTest.K24;

	@Test
	public void requestIsNameValuePairsInEncryptionOrder() {
		Encrypt e = new Encrypt();
		e.setRetUrl("http://shop/ret?a=1");
		e.setXID("X1");
		e.setPurchAmt("100");
		e.setMerID("77");
		e.setLidm("A1");
		e.setMerchantID("MID1");
		e.Encryption(K24);
		assertEquals(0, e.getEncErrCode());
		// The fields were set RetUrl first and MerchantID last, yet the request starts with
		// MerchantID and ends with RetUrl. Unset fields do not appear, and RetUrl's '?' and '='
		// pass through unchanged.
		assertEquals("MerchantID=MID1&lidm=A1&merID=77&purchAmt=100&XID=X1&RetUrl=http://shop/ret?a=1",
				DESede.DESEDE_Decrypt(e.getEnc(), K24, "DESede"));
	}

	@Test
	public void rawStringIsEncrypted() {
		Encrypt e = new Encrypt();
		e.Encryption("status=0&lidm=A1", K24);
		assertEquals(0, e.getEncErrCode());
		// The same hex DESedeTest expects for this text and key.
		assertEquals("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", e.getEnc());
	}

	@Test
	public void badKeyGivesItsCodeAndNoText() {
		Encrypt e = new Encrypt();
		e.setLidm("A1");
		// Encryption(key) with an empty key gives 23 and with an 8-character key gives 22, and
		// both times getEnc is left empty.
		e.Encryption("");
		assertEquals(23, e.getEncErrCode());
		assertEquals("", e.getEnc());
		e.Encryption("12345678");
		assertEquals(22, e.getEncErrCode());
		assertEquals("", e.getEnc());
		e = new Encrypt();
		e.Encryption("a=1", "");
		assertEquals(23, e.getEncErrCode());
		assertEquals("", e.getEnc());
	}
}
