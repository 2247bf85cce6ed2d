/*
 * Parses a single branch detail response into a DetailResponse whose header is one Profile. A
 * Profile is created when NodeDetail opens. Each of thirteen field elements buffers its text on
 * start and writes it to one Profile setter on end. The Profile is stored as the header when
 * NodeDetail closes, so a second NodeDetail would replace the first.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Profile;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class BranchDetailHandler extends BaseHandler {

    /**
     * Profile for the NodeDetail that is open now. Every field branch writes to it, so field
     * elements must appear inside a NodeDetail.
     */
    private Profile branchDetail = null;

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
    			|| localName.equalsIgnoreCase("BranchDate")
    			|| localName.equalsIgnoreCase("BranchServiceType")
    			|| localName.equalsIgnoreCase("Traffic")
    			|| localName.equalsIgnoreCase("QueueTotalNum")
    			|| localName.equalsIgnoreCase("OpenCountersNum")
    			|| localName.equalsIgnoreCase("pos_x")
    			|| localName.equalsIgnoreCase("pos_y")
    			|| localName.equalsIgnoreCase("Flag")){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase("NodeDetail")){
    		branchDetail = new Profile();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	// Element-to-setter mapping, which readers of the Profile must follow by setter name:
    	// BranchNo goes to code, BranchName to name, BranchAddress to address, Postcode to phone,
    	// ConnPhoneNum to fax, BranchDate to email and BranchServiceType to website. These
    	// branches have no buffer null check, so each relies on the buffer that startElement
    	// opened for the same element.
    	if(localName.equalsIgnoreCase("BranchNo")){
    		branchDetail.setCode(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchName")){
    		branchDetail.setName(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchAddress")){
    		branchDetail.setAddress(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Postcode")){
    		branchDetail.setPhone(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("ConnPhoneNum")){
    		branchDetail.setFax(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchDate")){
    		branchDetail.setEmail(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BranchServiceType")){
    		branchDetail.setWebsite(buffer.toString());
    		buffer = null;
    	}
    	// Mapping continued: Traffic goes to zip, QueueTotalNum to city, OpenCountersNum to
    	// province, pos_x to region, pos_y to remark and Flag to status.
    	if(localName.equalsIgnoreCase("Traffic")){
    		branchDetail.setZip(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("QueueTotalNum")){
    		branchDetail.setCity(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("OpenCountersNum")){
    		branchDetail.setProvince(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_x")){
    		branchDetail.setRegion(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("pos_y")){
    		branchDetail.setRemark(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("Flag")){
    		branchDetail.setStatus(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("NodeDetail")){
    		((DetailResponse) result).setHeader(branchDetail);
    	}
    }
}
