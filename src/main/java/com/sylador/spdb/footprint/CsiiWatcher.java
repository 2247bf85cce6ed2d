/*
 * Static entry points for recording user-interaction events. bindPosition and bindLoginInfo store
 * location and login identifiers in the shared ApplicationContext. onEvent later reads them back,
 * together with the stored client and browser details, into an EventObject that HttpTransport
 * posts to the configured footprint URL. Binding calls should come before events so the
 * identifiers appear in them; values never bound are sent as Dict.BLANK. Nothing is built or sent
 * while the SWITCH flag is false.
 */
package com.sylador.spdb.footprint;

import com.sylador.spdb.footprint.app.ApplicationContext;
import com.sylador.spdb.footprint.base.Dict;
import com.sylador.spdb.footprint.entity.Browser;
import com.sylador.spdb.footprint.entity.Client;
import com.sylador.spdb.footprint.entity.EventObject;
import com.sylador.spdb.footprint.entity.Position;
import com.sylador.spdb.footprint.entity.User;
import com.sylador.spdb.footprint.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CsiiWatcher {

    public static void bindPosition(String longitude,String latitude){
        Position position = new Position();
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // Replaces any earlier position; every later event reads this entry.
        ApplicationContext.addData(Dict.POSITION,position);
    }

    public static void bindLoginInfo(String masterId,String sessionId){
        ApplicationContext.addData(Dict.MASTERID,masterId);
        ApplicationContext.addData(Dict.SESSIONID,sessionId);
    }

    public static void onEvent(String event,String eventObject,String url,String view,Map<String,Object> eventContext){
        // The stored flag is unboxed here, so the SWITCH entry has to be set before any event is
        // reported.
        if(ApplicationContext.getData(Dict.SWITCH, Boolean.class)){
            EventObject eventObj = new EventObject();
            eventObj.setTime(getCurrentTime(new Date()));
            eventObj.setEvent(event);
            String sessionId = ApplicationContext.getData(Dict.SESSIONID,String.class);
            // A missing session becomes Dict.BLANK rather than null, so this field is a string in
            // the sent JSON.
            eventObj.setSession_id((null == sessionId) ?Dict.BLANK:sessionId);
            eventObj.setEvent_object(eventObject);
            eventObj.setUrl(url);
            eventObj.setView(view);
            eventObj.setEvent_context(eventContext);
            User user = new User();
            String masterId = ApplicationContext.getData(Dict.MASTERID,String.class);
            user.setMaster_id((null == masterId) ?Dict.BLANK:masterId);
            eventObj.setUser(user);
            // Client and browser entries are attached as stored; if absent they stay null and are
            // written as JSON nulls.
            eventObj.setClient(ApplicationContext.getData("clientInfo",Client.class));
            Position position = ApplicationContext.getData(Dict.POSITION, Position.class);
            if(null == position){
                position = new Position();
                position.setLatitude(Dict.BLANK);
                position.setLongitude(Dict.BLANK);
            }
            eventObj.setPosition(position);
            eventObj.setBrowser(ApplicationContext.getData(Dict.BROWSER, Browser.class));
            if (eventObj.getUser().getMaster_id() == null) {
                eventObj.getUser().setMaster_id(Dict.BLANK);
            }
            // Exceptions from the transport are printed and not rethrown, so reporting an event
            // does not fail the caller.
            try {
                String footprintUrl = ApplicationContext.getData(Dict.FOOTPRINT_URL,String.class);
                HttpTransport.doTransport(footprintUrl,eventObj);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static void onEvent(String event,String eventObject,String url,String view,String eventContext){
        // The string is parsed into a map before the switch is checked, so parsing happens even
        // when events are off.
        onEvent(event,eventObject,url,view,getMapForJson(eventContext));
    }

    private static Map<String,Object> getMapForJson(String jsonStr){
        return JSON.parseObject(jsonStr,Map.class);
    }

    private static String getCurrentTime(Date date){
        // A new formatter per call avoids sharing a SimpleDateFormat across threads; 12 h 30 min 5
        // s 42 ms formats as 12:30:05:042, with a colon before the milliseconds.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return sdf.format(date);
    }
}
