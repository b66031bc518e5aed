/*
 * Checks the static 3DES helpers of DESede: a round trip of one text against a fixed hex
 * ciphertext, and the short numeric strings the helpers return in place of hex when the key or
 * ciphertext cannot be used.
 */
package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

public class DESedeTest {
	/**
	 * Shares MacTest's 24-character key, so the ciphertext here is the same one EncryptTest
	 * expects.
	 */
	static final String K24 = MacTest.K24;

	@Test
	public void encryptThenDecryptGivesTheTextBack() {
		String enc = DESede.DESEDE_Encrypt("status=0&lidm=A1", K24, "DESede");
		// known answer: openssl des-ede3-cbc, IV "00000000"
		assertEquals("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", enc);
		assertEquals("status=0&lidm=A1", DESede.DESEDE_Decrypt(enc, K24, "DESede"));
	}

	@Test
	public void errorStrings() {
		assertEquals("23", DESede.DESEDE_Encrypt("a=1", "", "DESede"));
		assertEquals("22", DESede.DESEDE_Encrypt("a=1", "12345678", "DESede"));
		assertEquals("23", DESede.DESEDE_Decrypt("77B2ECF0CA03A41C", "", "DESede"));
		assertEquals("285212700", DESede.DESEDE_Decrypt("not hex", K24, "DESede"));
		// A well-formed ciphertext under a different 24-character key gives the same code as
		// non-hex input.
		assertEquals("285212700", DESede.DESEDE_Decrypt("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B",
				"abcdefghijklmnopqrstuvwx", "DESede"));
		assertNull(new DESede().DESMAC("", MacTest.K8));
	}
}
