package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.BannerList;
import cn.com.raldato.mobilebank.per.xml.model.BannerList.Banner;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 广告条数据解析：每个 Banner 含 infoType、addUrl、imgUrl、title
 */
public class BannerListHandler extends BaseHandler {

    private Banner banner = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new BannerList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("Banner")){
    		banner = new Banner();
    	} else if(banner != null){
    		buffer = new StringBuilder();
    	}
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("Banner")){
    		((BannerList) result).addBanner(banner);
    		banner = null;
    		return;
    	}
    	if(banner == null || buffer == null){
    		return;
    	}
    	String text = buffer.toString();
    	buffer = null;
    	if(localName.equalsIgnoreCase("infoType")){
    		banner.setInfoType(text);
    	} else if(localName.equalsIgnoreCase("addUrl")){
    		banner.setAddUrl(text);
    	} else if(localName.equalsIgnoreCase("imgUrl")){
    		banner.setImgUrl(text);
    	} else if(localName.equalsIgnoreCase("title")){
    		banner.setTitle(text);
    	}
    }
}
