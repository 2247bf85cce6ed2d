/*
 * Parses a simple reply holding status, message and id into a SimpleResponse. It keeps its own
 * text buffer and result beside the base ones. The base class still fills its BaseResponse from
 * status and message, but getResult returns only the SimpleResponse.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.SimpleResponse;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 数据解析
 * 
 */
public class ResultHandler extends BaseHandler {

    SimpleResponse simpleResult;
    /**
     * Kept apart from buffer: super.endElement runs first and sets buffer to null for status and
     * message, so a shared buffer would already be gone when the checks below run.
     */
    StringBuilder text = null;

    @Override
    public Object getResult() {
        return simpleResult;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        simpleResult = new SimpleResponse();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equalsIgnoreCase("status")
                || localName.equalsIgnoreCase("message")
                || localName.equalsIgnoreCase("id")) {
            text = new StringBuilder();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (localName.equalsIgnoreCase("status") && text != null) {
            simpleResult.setSuccess(text.toString());
            text = null;
        }
        if (localName.equalsIgnoreCase("message") && text != null) {
            simpleResult.setMessage(text.toString());
            text = null;
        }
        if (localName.equalsIgnoreCase("id") && text != null) {
            simpleResult.setData(text.toString());
            text = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // The base call feeds buffer and this line feeds text, so the text inside status or
        // message is collected once into each buffer.
        super.characters(ch, start, length);
        if (text != null) {
            text.append(ch, start, length);
        }
    }
}
