/*
 * Product-code-keyed Spreads maps for the three product kinds, plus TotalCount and Rows with plain
 * accessors; SpreadsParserJson fills only the three maps, and spreadsMap_all is read only through
 * getSpreadsMap(3).
 */
package com.raldato.invest.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SpreadsSet {
	private int TotalCount;
	private ArrayList <Spreads> Rows;
	private LinkedHashMap<String, Spreads> spreadsMap_sp;
	private LinkedHashMap<String, Spreads> spreadsMap_sx;
	private LinkedHashMap<String, Spreads> spreadsMap_all;

	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public ArrayList<Spreads> getRows() {
		return Rows;
	}
	public void setRows(ArrayList<Spreads> rows) {
		Rows = rows;
	}
	 
	public LinkedHashMap<String, Spreads> getSpreadsMap_sp() {
		return spreadsMap_sp;
	}
	public void setSpreadsMap_sp(LinkedHashMap<String, Spreads> spreadsMap_sp) {
		this.spreadsMap_sp = spreadsMap_sp;
	}
	public LinkedHashMap<String, Spreads> getSpreadsMap_sx() {
		return spreadsMap_sx;
	}
	public void setSpreadsMap_sx(LinkedHashMap<String, Spreads> spreadsMap_sx) {
		this.spreadsMap_sx = spreadsMap_sx;
	}
	/**
	 * Maps kind 1 to spreadsMap_sp, 2 to spreadsMap_sx, 3 to spreadsMap_all and any other value to
	 * null. The live map is returned, so changes made by a caller land in the stored data.
	 */
	public LinkedHashMap<String, Spreads> getSpreadsMap(int proKind) {
		if ( proKind == 1)
			return spreadsMap_sp;
		if ( proKind == 2)
			return spreadsMap_sx;
		if ( proKind == 3)
			return spreadsMap_all;
		return null;
	}
	public void setSpreadsMap_all(LinkedHashMap<String, Spreads> spreadsMap_all) {
		this.spreadsMap_all = spreadsMap_all;
	}
	
}
