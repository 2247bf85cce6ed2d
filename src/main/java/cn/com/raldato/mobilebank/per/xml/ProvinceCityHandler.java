/*
 * Parses a province and city list into a Catalog. Each ProName element becomes a Tag added with
 * addTag, and each CityName element becomes an Item added with addItem. The two are added by
 * separate calls, and nothing here links a city to its province.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.Catalog;
import cn.com.raldato.mobilebank.per.xml.model.Catalog.Item;
import cn.com.raldato.mobilebank.per.xml.model.Catalog.Tag;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class ProvinceCityHandler extends BaseHandler {

    private Tag proItem = null;
    private Item cityItem = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new Catalog();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	// A new object is made when the name element opens and is added to the catalog as soon as
    	// that element closes, so no enclosing element is needed.
    	if(localName.equalsIgnoreCase("ProName")){
    		buffer = new StringBuilder();
    		proItem = new Tag();
    	}
    	if(localName.equalsIgnoreCase("CityName")){
    		buffer = new StringBuilder();
    		cityItem = new Item();
    	}
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("ProName") && buffer != null){
    		proItem.setLabel(buffer.toString());
    		((Catalog) result).addTag(proItem);
    		buffer = null;
    	}
    	if(localName.equalsIgnoreCase("CityName") && buffer != null){
    		cityItem.setName(buffer.toString());
    		((Catalog) result).addItem(cityItem);
    		buffer = null;
    	}
    }
}
