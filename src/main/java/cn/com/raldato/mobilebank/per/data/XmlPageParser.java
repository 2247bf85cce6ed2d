package cn.com.raldato.mobilebank.per.data;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import cn.com.raldato.mobilebank.per.data.model.DataItem;
import cn.com.raldato.mobilebank.per.data.model.DataPage;

/**
 * mobile.shtml的XML应答: response下status、message、pageNo、totalCount、totalPageCount,
 * list下(或顶层)每项一个元素, 其子元素为各字段; 其余顶层字段记入页本身
 */
public class XmlPageParser implements InfoDataSource {

	private Class<? extends DataPage> pageType;
	private Class<? extends DataItem> itemType;

	public XmlPageParser(Class<? extends DataPage> pageType, Class<? extends DataItem> itemType) {
		this.pageType = pageType;
		this.itemType = itemType;
	}

	public Object parse(String response) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(response))).getDocumentElement();
		DataPage page = pageType.newInstance();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			if ("list".equals(node.getNodeName())) {
				NodeList rows = node.getChildNodes();
				for (int j = 0; j < rows.getLength(); j++) {
					if (rows.item(j) instanceof Element) {
						page.getItems().add(fill(itemType.newInstance(), rows.item(j)));
					}
				}
			} else if (((Element) node).getElementsByTagName("*").getLength() > 0) {
				page.getItems().add(fill(itemType.newInstance(), node));
			} else {
				page.set(node.getNodeName(), node.getTextContent());
			}
		}
		return page;
	}

	private static DataItem fill(DataItem item, Node row) {
		NodeList fields = row.getChildNodes();
		for (int k = 0; k < fields.getLength(); k++) {
			if (fields.item(k) instanceof Element) {
				item.set(fields.item(k).getNodeName(), fields.item(k).getTextContent());
			}
		}
		return item;
	}
}
