/*
 * Holds the request URLs for the app's server as static strings. Each one joins BASE_URL to an
 * app.php query that picks a controller and, for list pages, a channel id.
 */
package xUtils;

public class UrlConfig {

	/**
	 * The other fields are built from this value once, when the class initializes, so assigning
	 * BASE_URL later does not change them.
	 */
	public static String BASE_URL = "http://www.school.example/";
	
	public static String getAppPictureInfo = BASE_URL + "app.php?c=ch&m=slide";
	public static String hotapply = BASE_URL + "app.php?c=ch&m=hotProfession&limit=20";
	/**
	 * The list URLs fix limit=20 and page=1, so they fetch only the first page of up to 20 items.
	 */
	public static String BeSchool_URL = BASE_URL + "app.php?c=ch&id=500&limit=20&page=1";
	public static String zszx = BASE_URL + "app.php?c=ch&id=506&limit=20&page=1";
	public static String SchoolMI_URL = BASE_URL + "app.php?c=ch&id=500&limit=20&page=1";
	public static String Elegance = BASE_URL + "app.php?c=ch&id=504&limit=20&page=1";
	public static String school_user = BASE_URL + "app.php?c=ch&id=501&limit=20&page=1";
	public static String school_news = BASE_URL + "app.php?c=ch&id=92&limit=20&page=1";
	public static String school_lingdao = BASE_URL + "app.php?c=ch&id=502&limit=20&page=1";
	public static String LIANXIFANGSHI_URL = BASE_URL + "app.php?c=ch&id=508&limit=20&page=1";
	public static String BAOKAOZHINAN_URL = BASE_URL + "app.php?c=ch&id=507&limit=20&page=1";
	public static String ZAIXIANBAOMING_URL=BASE_URL+"app.php?c=apply";
	
	public static String Comm_URL=BASE_URL+"app.php?c=notice";

}
