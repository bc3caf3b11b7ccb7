/*
 * Creates one shared xUtils HttpUtils on first request and hands back that same instance on every
 * later call.
 */
package xUtils;

import com.lidroid.xutils.HttpUtils;

public class XutilsHttpHelper {

	private static HttpUtils httpUtils;
	private static final String CHARSET = "UTF-8";
	private static final int POOLSIZE = 3;
	private static final int TIMEOUT = 10;
	private static final int SOTIMEOUT = 10;
	
	public static synchronized HttpUtils getInstence() {
		if (httpUtils == null) {
			synchronized (XutilsHttpHelper.class) {
				if(httpUtils == null) {
					httpUtils=new HttpUtils();
					// Both timeouts are given in seconds and converted here, so 10 becomes 10 *
					// 1000 = 10000 ms.
					httpUtils.configSoTimeout(SOTIMEOUT * 1000);	//设置超时时间的毫秒值
					httpUtils.configTimeout(TIMEOUT * 1000);
					httpUtils.configRequestThreadPoolSize(POOLSIZE);
					httpUtils.configResponseTextCharset(CHARSET);
					httpUtils.configHttpCacheSize(-1);
					httpUtils.configCurrentHttpCacheExpiry(0L);
					// A request that fails is not retried.
					httpUtils.configRequestRetryCount(0);
				}
			}
		}
		return httpUtils;
	}

}
