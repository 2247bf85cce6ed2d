/*
 * Handles one command APDU off the NFC callback thread. It passes the command to
 * HCEHostApduService.processApdu and sends whatever comes back through sendResponseApdu. Null or
 * empty commands are dropped without a response.
 */
package cn.com.raldato.mobilebank.per.service;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

class ApduTask implements Runnable {
    final HCEHostApduService hostService;
    final byte[] apdu;
    
    ApduTask(HCEHostApduService hostService,byte[] commandApdu){
        this.hostService=hostService;
        this.apdu=commandApdu;
    }

    
    @Override
    public void run() {
       byte[] responseApdu;
       if(apdu!=null&&apdu.length>0){
           Logger2.verbose(hostService.tag, "bytes== " + apdu);
           
           // 短 SELECT 指令替换为完整的 SELECT 指令处理
           if (apdu.length > 4 && apdu[1] == (byte) 0xA4 && apdu[4] <= 7) {
               Logger2.verbose(hostService.tag, "responseApdu==" + "00A4040007A0000003330101");
               responseApdu = hostService.processApdu(StringHelper.hexToBytes("00A4040008A000000333010102"));
           } else {
               Logger2.verbose(hostService.tag, "responseApdu==" + "processCommandApdu-bytes");
               responseApdu = hostService.processApdu(apdu);
           }

           hostService.sendResponseApdu(responseApdu);
           
           
       } 

    }

}
