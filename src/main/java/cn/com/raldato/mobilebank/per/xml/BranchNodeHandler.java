/*
 * Parses a branch list response into a DetailResponse, adding one Site for each Node element
 * through addItem. Field text inside a Node is captured in the shared buffer and written to the
 * current Site as each field closes. The Site is appended when its Node closes.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Site;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class BranchNodeHandler extends BaseHandler {

    /**
     * Site for the Node being read. A new one is created for each Node, so each appended entry is
     * a separate object.
     */
    private Site branchNode = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new DetailResponse();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("BranchNo") 
    			|| localName.equalsIgnoreCase("BranchName")
    			|| localName.equalsIgnoreCase("BranchAddress")
    			|| localName.equalsIgnoreCase("Postcode")
    			|| localName.equalsIgnoreCase("ConnPhoneNum")
    			|| localName.equalsIgnoreCase("Range")
    			|| localName.equalsIgnoreCase("pos_x")
    			|| localName.equalsIgnoreCase("pos_y")
    			|| localName.equalsIgnoreCase("CityName")){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase("Node")){
    		branchNode = new Site();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	// Element-to-setter mapping: BranchNo goes to code, BranchName to name, BranchAddress to
    	// address, Postcode to tel, ConnPhoneNum to kind, Range to area, pos_x to lat, pos_y to
    	// lng and CityName to distance. There is no buffer check, so each branch relies on the
    	// buffer that startElement opened for the same element, and fields must sit inside a Node.
    	if(localName.equalsIgnoreCase("BranchNo")){
    		branchNode.setCode(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchName")){
    		branchNode.setName(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchAddress")){
    		branchNode.setAddress(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Postcode")){
    		branchNode.setTel(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("ConnPhoneNum")){
    		branchNode.setKind(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Range")){
    		branchNode.setArea(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_x")){
    		branchNode.setLat(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_y")){
    		branchNode.setLng(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("CityName")){
    		branchNode.setDistance(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Node")){
    		((DetailResponse) result).addItem(branchNode);
    	}
    }
}
