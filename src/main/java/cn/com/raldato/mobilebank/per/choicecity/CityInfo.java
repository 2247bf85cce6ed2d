package cn.com.raldato.mobilebank.per.choicecity;

/**
 * One city of the choice list: name, code and the index letter it sorts under.
 */
public class CityInfo {
	private String name;
	private String code;
	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
