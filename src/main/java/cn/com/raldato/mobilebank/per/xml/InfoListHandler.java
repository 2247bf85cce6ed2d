package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.InfoList;
import cn.com.raldato.mobilebank.per.xml.model.InfoList.Info;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 公告信息数据解析：每个 Info 含 title、messageId、date、content、imgUrl、beginDate、endDate、type
 */
public class InfoListHandler extends BaseHandler {

    private Info info = null;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new InfoList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
    	if(localName.equalsIgnoreCase("Info")){
    		info = new Info();
    	} else if(info != null){
    		buffer = new StringBuilder();
    	}
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	super.endElement(uri, localName, qName);
    	if(localName.equalsIgnoreCase("Info")){
    		((InfoList) result).addInfo(info);
    		info = null;
    		return;
    	}
    	if(info == null || buffer == null){
    		return;
    	}
    	String text = buffer.toString();
    	buffer = null;
    	if(localName.equalsIgnoreCase("title")){
    		info.setTitle(text);
    	} else if(localName.equalsIgnoreCase("messageId")){
    		info.setMessageId(text);
    	} else if(localName.equalsIgnoreCase("date")){
    		info.setDate(text);
    	} else if(localName.equalsIgnoreCase("content")){
    		info.setContent(text);
    	} else if(localName.equalsIgnoreCase("imgUrl")){
    		info.setImgUrl(text);
    	} else if(localName.equalsIgnoreCase("beginDate")){
    		info.setBeginDate(text);
    	} else if(localName.equalsIgnoreCase("endDate")){
    		info.setEndDate(text);
    	} else if(localName.equalsIgnoreCase("type") && text.trim().length() > 0){
    		info.setType(Integer.parseInt(text.trim()));
    	}
    }
}
