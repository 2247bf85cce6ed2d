/*
 * Contract for parsing a stored spreads string into a market-name map.
 */
package com.raldato.invest.model;

import java.util.LinkedHashMap;

public interface SpreadsParser {
	 abstract public void Parse(LinkedHashMap<String, SpreadsRoot> spreadsRoot_Map,String DbInfo);

}
