/*
 * Holds a parsed rate response: the base response fields plus two growing lists, one of bank
 * records and one of union bank records. Handlers add entries one at a time while parsing, and
 * callers read them back through the getters, which return the field lists themselves.
 */
package cn.com.raldato.mobilebank.per.xml;

import cn.com.raldato.mobilebank.per.xml.model.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据解析
 * 
 */
public class BankRateData extends BaseResponse {

	/**
	 * Starts empty, so a response with no items yields an empty list, not null.
	 */
	List<UnionBankInfo> unionBanks = new ArrayList<UnionBankInfo>();
	
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	
	public List<UnionBankInfo> getUnionBanks() {
		return unionBanks;
	}

	public void addUnionBank(UnionBankInfo bankInfo) {
		this.unionBanks.add(bankInfo);
	}

	public List<BankInfo> getBankInfos() {
		return bankInfos;
	}

	public void addBankInfo(BankInfo bankInfo) {
		this.bankInfos.add(bankInfo);
	}

	/**
	 * Plain record whose fields default to the empty string, so an element missing from the XML
	 * reads back as "" rather than null.
	 */
	public static class BankInfo {
        private String bankId = "";
        private String bankName = "";
        
        public BankInfo(){
        	
        }
        
		public String getBankId() {
			return bankId;
		}
		public void setBankId(String bankId) {
			this.bankId = bankId;
		}
		public String getBankName() {
			return bankName;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
    }
	
	public static class UnionBankInfo {
        private String bankUnionLevel = "";
        private String bankName = "";
        private String subBank = "";
        
        public UnionBankInfo(){
        	
        }
        
		public String getBankUnionLevel() {
			return bankUnionLevel;
		}
		public void setBankUnionLevel(String bankUnionLevel) {
			this.bankUnionLevel = bankUnionLevel;
		}
		public String getBankName() {
			return bankName;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
		public String getSubBank() {
			return subBank;
		}
		public void setSubBank(String subBank) {
			this.subBank = subBank;
		}
    }
}
