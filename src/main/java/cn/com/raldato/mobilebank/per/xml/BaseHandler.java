/*
 * Base SAX handler for the parsers here; it builds a BaseResponse, which most subclasses replace
 * in their own startDocument after calling this one. Text is kept only for whitelisted elements:
 * startElement opens a buffer, characters appends to it, and endElement copies the text into the
 * result and sets the buffer back to null. Names match case-insensitively on the local name.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.BaseResponse;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 数据基类解析
 * 
 */
public class BaseHandler extends DefaultHandler {

    /**
     * Rebuilt on every startDocument, so each parse starts from a new object. Subclasses cast it
     * to their own response type.
     */
    BaseResponse result;
    /**
     * Null whenever no tracked element is open; characters uses this to drop text that falls
     * outside those elements.
     */
    StringBuilder buffer = null;

    public Object getResult() {
        return result;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new BaseResponse();
    }
    
    @Override
    public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("status") 
    			|| localName.equalsIgnoreCase("message") 
    			|| localName.equalsIgnoreCase("pageNo") 
    			|| localName.equalsIgnoreCase("totalCount") 
    			|| localName.equalsIgnoreCase("totalPageCount")){
    		buffer = new StringBuilder();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("status") && buffer != null){
    		result.setSuccess(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("message") && buffer != null){
    		result.setMessage(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pageNo") && buffer != null){
    		result.setCount(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("totalCount") && buffer != null){
    		result.setTotal(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("totalPageCount") && buffer != null){
    		result.setPage(buffer.toString());
    		buffer = null;
    	}
    }
    
    /**
     * SAX may deliver one element's text in several chunks, so each chunk is appended rather than
     * assigned.
     */
    @Override
    public void characters(char[] ch, int start, int length)
    		throws SAXException {
    	super.characters(ch, start, length);
    	if(buffer != null){
    		buffer.append(ch,start,length);
    	}
    }
}
