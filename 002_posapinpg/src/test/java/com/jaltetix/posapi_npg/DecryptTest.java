/*
 * Checks Decrypt against replies built and encrypted in the test under the same key. It covers the
 * EInvoice and CardNo fields, the OutMac checks for an authorisation reply and an MPI reply, and
 * the codes left after a failed decryption.
 */
package com.jaltetix.posapi_npg;

import static org.junit.Assert.*;

import org.junit.Test;

public class DecryptTest {
    static final String K24 = DESedeTest.K24;

    /**
     * Encrypts the plain text as the gateway's reply would be and decrypts it under the same key,
     * so the fields read back are exactly the ones written.
     */
    static Decrypt reply(String plain) {
        Encrypt e = new Encrypt();
        e.Encryption(plain, K24);
        Decrypt d = new Decrypt();
        d.Decryption(e.getEnc(), K24);
        return d;
    }

    @Test
    public void authorisationReplyWithEInvoiceAndCardNo() {
        // The MAC is built from the authorisation fields alone. The check still passes with
        // EInvoice, CardNo and CardNumber in the body, so those fields stay outside it.
        String mac = new auth_out_mac_24("0", "00", "AB12", "100", "L1", "", "", "", "", "1234", K24).getMAC();
        String body = "status=0&errcode=00&authCode=AB12&authAmt=100&lidm=L1&merID=77&xid=X9&Last4digitPAN=1234"
                + "&CardNumber=4000000000000002&EInvoice=EI01&CardNo=400000******0002";
        Decrypt d = reply(body + "&OutMac=" + mac);
        assertEquals(0, d.getDecErrCode());
        assertEquals("EI01", d.getEInvoice());
        // CardNo keeps its masked form with '*' and is read apart from CardNumber.
        assertEquals("400000******0002", d.getCardNo());
        assertEquals("4000000000000002", d.getCardNumber());
        assertEquals("77", d.getMerID());
        assertEquals("X9", d.getXid());
        assertTrue(d.CheckURLOutMac());
        // Changing Last4digitPAN from 1234 to 9999 under the old MAC must fail the check.
        assertFalse(reply(body.replace("Last4digitPAN=1234", "Last4digitPAN=9999") + "&OutMac=" + mac).CheckURLOutMac());
    }

    @Test
    public void mpiReplyOutMac() {
        String cavv = "AAABBEg0VhI0VniQEjRWAAAAAAA=";
        String mac = new mpi_out_mac_24("4000000000000002", "203012", "X1", "5", cavv, "0", K24).getMAC();
        Decrypt d = reply("CardNumber=4000000000000002&Expiry=203012&XID=X1&ECI=5&CAVV=" + cavv + "&ErrorCode=0&OutMac=" + mac);
        assertEquals("X1", d.getXID());
        assertEquals("5", d.getECI());
        assertEquals(cavv, d.getCAVV());
        assertTrue(d.CheckMPIOutMac());
    }

    @Test
    public void badCipherTextAndEmptyKey() {
        Decrypt d = new Decrypt();
        // Non-hex input gives 285212700 and an empty getDec, while an empty key gives 23.
        d.Decryption("not hex", K24);
        assertEquals(285212700, d.getDecErrCode());
        assertEquals("", d.getDec());
        d = new Decrypt();
        d.Decryption("77B2ECF0CA03A41C76ED86393D9CB44B16A8127FBE35769B", "");
        assertEquals(23, d.getDecErrCode());
    }
}
