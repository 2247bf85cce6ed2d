/*
 * Parses union bank XML into BankRateData and fills only its union bank list. Each RateItem
 * becomes a UnionBankInfo, and its BankUnionLevel, BankName and SubBank text is copied in as each
 * child closes. The record is appended when RateItem closes.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.BankRateData.UnionBankInfo;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class UnionBankHandler extends BaseHandler {

    /**
     * Record for the open RateItem. It is reset to null after being added, so its fields must
     * appear inside a RateItem.
     */
    private UnionBankInfo unionBank = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A fresh BankRateData for each document. Its bank list stays empty here because only
        // addUnionBank is called.
        result = new BankRateData();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("BankUnionLevel") 
    			|| localName.equalsIgnoreCase("BankName")
    			|| localName.equalsIgnoreCase("SubBank")){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase("RateItem")){
    		unionBank = new UnionBankInfo();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("RateItem")){
    		((BankRateData) result).addUnionBank(unionBank);
    		unionBank = null;
    	}
    	if(localName.equalsIgnoreCase("BankUnionLevel") && buffer != null){
    		unionBank.setBankUnionLevel(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("BankName") && buffer != null){
    		unionBank.setBankName(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("SubBank") && buffer != null){
    		unionBank.setSubBank(buffer.toString());
    		buffer = null;
    	}
    }
}
