import com.jaltetix.posapi_npg.Decrypt;
import com.jaltetix.posapi_npg.Encrypt;
import com.jaltetix.posapi_npg.auth_in_mac_24;
import com.jaltetix.posapi_npg.auth_out_mac_24;

// A merchant's round trip: sign and encrypt a request, then decrypt and check the gateway's reply.
public class Example {
    public static void main(String[] args) {
        String key = "123456789012345678901234"; // the merchant's 24-character 3DES key

        String inMac = new auth_in_mac_24("1234", "12345678", "ORDER001", "100", "0", "", key).getMAC();
        Encrypt req = new Encrypt();
        req.setMerID("1234");
        req.setTerminalID("12345678");
        req.setLidm("ORDER001");
        req.setPurchAmt("100");
        req.setTxType("0");
        req.setInMac(inMac);
        req.setAuthResURL("http://shop.example/result");
        req.Encryption(key);
        System.out.println("request (err " + req.getEncErrCode() + "): " + req.getEnc());

        // No gateway is reached here: make its reply the way it would, with its OutMac, and encrypt it.
        String outMac = new auth_out_mac_24("0", "00", "AB1234", "100", "ORDER001", "", "", "", "", "0002", key).getMAC();
        Encrypt gateway = new Encrypt();
        gateway.Encryption("status=0&errcode=00&authCode=AB1234&authAmt=100&lidm=ORDER001&merID=1234"
                + "&xid=X0001&Last4digitPAN=0002&AuthResURL=http://shop.example/result&OutMac=" + outMac, key);

        Decrypt reply = new Decrypt();
        reply.Decryption(gateway.getEnc(), key);
        System.out.println("decErrCode=" + reply.getDecErrCode() + " status=" + reply.getStatus()
                + " errcode=" + reply.getErrcode() + " authCode=" + reply.getAuthCode()
                + " authAmt=" + reply.getAuthAmt() + " lidm=" + reply.getLidm() + " merID=" + reply.getMerID()
                + " xid=" + reply.getXid() + " Last4digitPAN=" + reply.getLast4digitPAN()
                + " AuthResURL=" + reply.getAuthResURL());
        System.out.println("CheckURLOutMac=" + reply.CheckURLOutMac());
    }
}
