package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.PromoList;
import cn.com.raldato.mobilebank.per.xml.model.promo.PromoItem;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 促销信息数据解析：每个 Promo 含 messageType、messageUrl、messageImg、title、supportType、imgType、
 * detail1、detail2、sort
 */
public class PromoListHandler extends BaseHandler {

    private PromoItem promo = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new PromoList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("Promo")){
    		promo = new PromoItem();
    	} else if(promo != null){
    		buffer = new StringBuilder();
    	}
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("Promo")){
    		((PromoList) result).addPromo(promo);
    		promo = null;
    		return;
    	}
    	if(promo == null || buffer == null){
    		return;
    	}
    	String text = buffer.toString();
    	buffer = null;
    	if(localName.equalsIgnoreCase("messageType")){
    		promo.setMessageType(text);
    	} else if(localName.equalsIgnoreCase("messageUrl")){
    		promo.setMessageUrl(text);
    	} else if(localName.equalsIgnoreCase("messageImg")){
    		promo.setMessageImg(text);
    	} else if(localName.equalsIgnoreCase("title")){
    		promo.setTitle(text);
    	} else if(localName.equalsIgnoreCase("supportType")){
    		promo.setSupportType(text);
    	} else if(localName.equalsIgnoreCase("imgType")){
    		promo.setImgType(text);
    	} else if(localName.equalsIgnoreCase("detail1")){
    		promo.setDetail1(text);
    	} else if(localName.equalsIgnoreCase("detail2")){
    		promo.setDetail2(text);
    	} else if(localName.equalsIgnoreCase("sort")){
    		promo.setSort(text);
    	}
    }
}
