// Stand-in for the footprint library's repackaged user-agent parser: finds the browser and its version in a user-agent string.
package com.sylador.spdb.footprint.ua;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAgent {

	private static final String[] BROWSERS = { "MicroMessenger", "Edge", "OPR", "Chrome", "Firefox", "MSIE", "Version" };

	private Browser browser = new Browser("Unknown");
	private String version = "";

	public UserAgent(String userAgent) {
		for (String name : BROWSERS) {
			Matcher m = Pattern.compile(name + "[/ ]([0-9.]+)").matcher(userAgent == null ? "" : userAgent);
			if (m.find()) {
				// "Version/x" before "Safari/" is how Safari gives its version
				browser = new Browser("Version".equals(name) ? "Safari" : name);
				version = m.group(1);
				return;
			}
		}
	}

	public Browser getBrowser() {
		return browser;
	}

	public String getBrowserVersion() {
		return version;
	}

	public static class Browser {
		private final String name;

		Browser(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
