/*
 * Applies the foreground reports posted by MonitorThread to ProcessService.foreground, on the
 * thread of the service's handler.
 */
package cn.com.raldato.mobilebank.per.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServiceHandler extends Handler { 
    final ProcessService service;

    ServiceHandler(ProcessService service){
        this.service = service;
    }

            @Override  
           public void handleMessage(Message msg) { 
                switch (msg.what) {  
                case 1:
                    ProcessService.foreground = true;
                    break;
                
                // Acts only on a change from foreground to background, by showing a long toast,
                // clearing the flag and sending an ACTION_NOT_ONFOREGROUND broadcast. For reports
                // 1, 2, 2 the toast and broadcast happen once, because the second 2 finds the flag
                // already false.
                case 2:
                    if (ProcessService.foreground ) {
                        Toast.makeText(service.getApplicationContext(), "\"示例金融\"仍在后台运行,如需退出,请进入示例金融,点击\"安全退出\"按钮并使用手机返回键退出应用. ", Toast.LENGTH_LONG).show();
                        ProcessService.foreground = false;
                        if(service.context!=null)
                        {
                            Intent intent = new Intent("ACTION_NOT_ONFOREGROUND");  
                            service.context.sendBroadcast(intent); 
                        }
                    }
                    break;

                default:
                    break;
                } 

                super.handleMessage(msg);  
            }  
        };
