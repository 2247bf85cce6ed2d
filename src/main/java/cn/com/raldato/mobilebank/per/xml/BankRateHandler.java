/*
 * Parses bank rate XML into BankRateData. Each RateItem element becomes a BankInfo, and its BankId
 * and BankName text is captured through the shared buffer. The record is appended to the bank list
 * when RateItem closes.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.BankRateData.BankInfo;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class BankRateHandler extends BaseHandler {

    /**
     * Record for the RateItem that is open now; it is set back to null once it has been added to
     * the result.
     */
    private BankInfo bankInfo = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new BankRateData();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("BankId") 
    			|| localName.equalsIgnoreCase("BankName")){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase("RateItem")){
    		bankInfo = new BankInfo();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("RateItem")){
    		((BankRateData) result).addBankInfo(bankInfo);
    		bankInfo = null;
    	}
    	// The buffer check skips a field whose buffer is not open. A BankId or BankName must close
    	// inside a RateItem, because outside one bankInfo is null.
    	if(localName.equalsIgnoreCase("BankId") && buffer != null){
    		bankInfo.setBankId(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BankName") && buffer != null){
    		bankInfo.setBankName(buffer.toString());
    		buffer = null;
    	}
    }
}
