/*
 * Singleton slot for the LoginListener that must survive the jump to LoginActivity; each redirect
 * to that screen overwrites the previous listener.
 */
package cn.com.raldato.mobilebank.per.transcommunity;

public class LoginListenerHolder {
	private static LoginListenerHolder instance;
	private LoginService.LoginListener listener;
	
	public static LoginListenerHolder getInstance(){
		if(instance == null){
			instance = new LoginListenerHolder();
		}
		return instance;
	}
	
	public LoginService.LoginListener getListener() {
		return listener;
	}

	public void setListener(LoginService.LoginListener listener) {
		this.listener = listener;
	}
}
