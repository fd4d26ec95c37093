/*
 * Holds one catalogue app's name, developer, package name and icon address; the fields are only
 * read through getters, and nothing in the class sets them.
 */
package app.fenleria.moreapps.domain;

/**
 * One entry of the app catalogue; Gson fills the fields from the JSON names.
 */
public class App {

	private String appName;
	private String developer;
	private String packageName;
	private String iconUrl;

	public String getAppName() {
		return appName;
	}

	public String getDeveloper() {
		return developer;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
