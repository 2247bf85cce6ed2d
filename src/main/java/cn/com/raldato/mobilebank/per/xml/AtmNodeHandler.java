/*
 * Parses an ATM list response into a DetailResponse, with one Group for each Node element.
 * startElement opens a fresh text buffer for each tracked field and a new Group when a Node opens,
 * and the base characters method fills that buffer. endElement copies the text into the current
 * Group, clears the buffer, and appends the Group to the result when its Node closes.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Group;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class AtmNodeHandler extends BaseHandler {

    /**
     * The Group being filled for the Node that is open now. It is replaced when the next Node
     * starts and is not cleared after it is added.
     */
    private Group atmNode = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new DetailResponse();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("Node") 
    			|| localName.equalsIgnoreCase("TermType")
    			|| localName.equalsIgnoreCase("ATMStopFlag")
    			|| localName.equalsIgnoreCase("ATMStopFlagName")
    			|| localName.equalsIgnoreCase("pos_x")
    			|| localName.equalsIgnoreCase("pos_y")){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase("Node")){
    		atmNode = new Group();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	// Element-to-setter mapping: TermType goes to name, ATMStopFlag to code, ATMStopFlagName
    	// to type, pos_x to value and pos_y to extra. There is no buffer check here, so each
    	// branch relies on the buffer that startElement opened for the same element.
    	if(localName.equalsIgnoreCase("TermType")){
    		atmNode.setName(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("ATMStopFlag")){
    		atmNode.setCode(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("ATMStopFlagName")){
    		atmNode.setType(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_x")){
    		atmNode.setValue(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_y")){
    		atmNode.setExtra(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Node")){
    		((DetailResponse) result).addGroup(atmNode);
    	}
    }
}
