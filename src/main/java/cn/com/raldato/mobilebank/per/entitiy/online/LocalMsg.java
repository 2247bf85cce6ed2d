package cn.com.raldato.mobilebank.per.entitiy.online;

/**
 * 本地常见问题：问题与答案
 */
public class LocalMsg {
	private String question;
	private String answer;

	public String getQuestion() { return question; }
	public void setQuestion(String question) { this.question = question; }
	public String getAnswer() { return answer; }
	public void setAnswer(String answer) { this.answer = answer; }
}
