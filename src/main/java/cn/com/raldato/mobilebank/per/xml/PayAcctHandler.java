/*
 * Parses payment account XML into a CategoryList, with one Category for each PayAcct element. The
 * tag names are constants used by both startElement and endElement, so a rename takes one edit.
 * Each of the ten field tags opens a buffer on start and writes its text to the current Category
 * on end. The Category is added to the list and cleared when PayAcct closes.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.CategoryList;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class PayAcctHandler extends BaseHandler {

    /**
     * Category for the PayAcct that is open now. It is null outside one, so field tags must be
     * nested inside PayAcct.
     */
    private Category payAcct = null;
    
    /**
     * Compared case-insensitively against the local name, so "payacct" also matches.
     */
    private final String tagPayAcct = "PayAcct";
    private final String tagId = "id";
    private final String tagBusinessType = "business_type";
    private final String tagBusinessProject = "business_project";
    private final String tagAcctNo = "acct_no";
    private final String tagAcctType = "acct_type";
    private final String tagAcctName = "acct_name";
    private final String tagBankNo = "bank_no";
    private final String tagBankName = "bank_name";
    private final String tagMobileNo = "mobile_no";
    private final String tagMoney = "money";
    
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new CategoryList();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase(tagId) 
    			|| localName.equalsIgnoreCase(tagBusinessType)
    			|| localName.equalsIgnoreCase(tagBusinessProject)
    			|| localName.equalsIgnoreCase(tagAcctNo)
    			|| localName.equalsIgnoreCase(tagAcctType)
    			|| localName.equalsIgnoreCase(tagAcctName)
    			|| localName.equalsIgnoreCase(tagBankNo)
    			|| localName.equalsIgnoreCase(tagMobileNo)
    			|| localName.equalsIgnoreCase(tagBankName)
    			|| localName.equalsIgnoreCase(tagMoney)){
    		buffer = new StringBuilder();
    	}
    	if(localName.equalsIgnoreCase(tagPayAcct)){
    		payAcct = new Category();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	// PayAcct is checked first, but it closes only after its children, so the order of these
    	// branches does not change the result.
    	if(localName.equalsIgnoreCase(tagPayAcct)){
    		((CategoryList) result).addCategory(payAcct);
    		payAcct = null;
    	}
    	// Tag-to-setter mapping: id goes to id, business_type to title, business_project to code,
    	// acct_no to summary, acct_type to detail, acct_name to icon, bank_no to url, mobile_no to
    	// iconUrl, bank_name to kind and money to extra.
    	if(localName.equalsIgnoreCase(tagId) && buffer != null){
    		payAcct.setId(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagBusinessType) && buffer != null){
    		payAcct.setTitle(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagBusinessProject) && buffer != null){
    		payAcct.setCode(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagAcctNo) && buffer != null){
    		payAcct.setSummary(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagAcctType) && buffer != null){
    		payAcct.setDetail(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagAcctName) && buffer != null){
    		payAcct.setIcon(buffer.toString());;
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagBankNo) && buffer != null){
    		payAcct.setUrl(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagMobileNo) && buffer != null){
    		payAcct.setIconUrl(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagBankName) && buffer != null){
    		payAcct.setKind(buffer.toString());
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase(tagMoney) && buffer != null){
    		payAcct.setExtra(buffer.toString());
    		buffer = null;
    	}
    }
}
