/*
 * Polls ProcessService once a second until the static destroyed flag is set. It posts message 1 to
 * the service's handler when the app's process is foreground and 2 otherwise, and ServiceHandler
 * then updates the foreground flag.
 */
package cn.com.raldato.mobilebank.per.service;

import android.os.Message;

class MonitorThread extends Thread { 
    final ProcessService service;

    MonitorThread(ProcessService service){
        this.service = service;
    }
       @Override
       public void run() {  
           try {  
               while (!ProcessService.destroyed) {
                    if (service.isAppInForeground()) {
                        Message msg = new Message();
                        msg.what = 1;
                        service.handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 2;
                        service.handler.sendMessage(msg);
                    }
                    Thread.sleep(1*1000);
               }
           } catch (Exception e) {  
               e.printStackTrace();  
           }  
       }
        
    }
