// Stand-in for OkGo 2.x CacheMode (com.lzy.okgo, not on Maven Central): no cache is kept.
package com.lzy.okgo.cache;

public enum CacheMode {
	NO_CACHE
}
