/*
 * Parses a status notice into a Notice, capturing the message, url, status and loading text
 * through the shared buffer. The url text is stored with setDate and the loading text with
 * setImgUrl.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.Notice;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class StatusHandler extends BaseHandler {

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Replaces the BaseResponse made by super.startDocument, so the base field handling writes
        // to this Notice.
        result = new Notice();
    }
    
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	// The status and message elements also open a buffer in the base class; this call replaces
    	// it with a fresh one before any text arrives.
    	if(localName.equalsIgnoreCase("message") 
    			|| localName.equalsIgnoreCase("url") 
    			|| localName.equalsIgnoreCase("status") 
    			|| localName.equalsIgnoreCase("loading")){
    		buffer = new StringBuilder();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("status") && buffer != null){
    		((Notice) result).setSuccess(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("url") && buffer != null){
    		((Notice) result).setDate(buffer.toString());;
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("message") && buffer != null){
    		((Notice) result).setMessage(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("loading") && buffer != null){
    		((Notice) result).setImgUrl(buffer.toString());
    		buffer = null;
    	}
    }
    
}
