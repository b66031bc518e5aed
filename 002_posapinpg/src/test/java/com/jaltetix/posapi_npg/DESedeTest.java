package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

// 002's DESede must encrypt, decrypt and MAC as 001's does (the known answers are openssl's, as in 001's tests)
public class DESedeTest {
    static final String K24 = "123456789012345678901234";

    @Test
    public void encryptsAndDecryptsLike001() {
        String enc = DESede.DESEDE_Encrypt("status=0&lidm=A1", K24, "DESede");
        assertEquals("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", enc);
        assertEquals("status=0&lidm=A1", DESede.DESEDE_Decrypt(enc, K24, "DESede"));
        assertEquals("23", DESede.DESEDE_Encrypt("a=1", "", "DESede"));
        assertEquals("22", DESede.DESEDE_Encrypt("a=1", "12345678", "DESede"));
        assertEquals("285212700", DESede.DESEDE_Decrypt(enc, "abcdefghijklmnopqrstuvwx", "DESede"));
    }

    @Test
    public void macClassesOf001RunThroughIt() {
        assertEquals("59432BF502F04908", new auth_in_mac("1234", "12345678", "L1", "100", "0", "", "12345678").getMAC());
        assertEquals("DF84B473C88D2DB9B6267963F81C892DE9A215F65BA06F06",
                new auth_in_mac_24("1234", "12345678", "L1", "100", "0", "", K24).getMAC());
        assertNull(new auth_out_mac_24("0", "", "", "", "A1", "", "", "", "", "", K24).getMAC());
        assertNull(new DESede().DESMAC("", "12345678"));
        // and it is 002's DESede that they run through
        assertTrue(DESede.class.getProtectionDomain().getCodeSource().getLocation().getPath().contains("002_posapinpg"));
    }
}
