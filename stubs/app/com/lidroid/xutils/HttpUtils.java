/*
 * Stand-in for xUtils 2's HttpUtils, which no package registry serves. It holds the settings
 * that XutilsHttpHelper gives it; the app sends its requests through Volley.
 */
package com.lidroid.xutils;

public class HttpUtils {
	private int soTimeout;
	private int timeout;
	private int threadPoolSize;
	private String charset;
	private int cacheSize;
	private long cacheExpiry;
	private int retryCount;

	public HttpUtils configSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
		this.threadPoolSize = threadPoolSize;
		return this;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.charset = charset;
		return this;
	}

	public HttpUtils configHttpCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long cacheExpiry) {
		this.cacheExpiry = cacheExpiry;
		return this;
	}

	public HttpUtils configRequestRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}
}
