/*
 * Wraps the Getui PushManager through a lazily created shared instance that initializes the SDK,
 * binds a device alias and reads the client id. Before binding, an alias can be replaced by the
 * uppercase MD5 hex of its text, with a fixed default alias used when that result is blank; each
 * successful bind is saved to preferences under "PUSH_NEWS_ALIAS".
 */
package cn.com.raldato.mobilebank.per.utils.push;

import android.content.Context;

import cn.com.raldato.mobilebank.per.util.Md5Util;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.igexin.sdk.PushManager;
import com.brinevik.utils.StringTools;

public class GetuiPushHelper {

	private boolean initialized = false;

	private static GetuiPushHelper instance;


	public static GetuiPushHelper getInstance(){
		if (instance == null){
			instance = new GetuiPushHelper();
		}
		return instance;
	}

	public void initialize2(Context context) {
		PushManager.getInstance().initialize(context);
		initialized = true;
		// Called only so the client id gets logged; the returned value is discarded.
		getClientId(context);
	}

	public void bindAlias2(Context context, String alias,boolean isReplace){
		// The MD5 step runs when isReplace is set or when the alias equals the default literal, so
		// the default itself is bound as its hash.
		if(isReplace || "spdbbank".equals(alias)){
			alias = resolveAlias(alias);
		}

		if(alias!=null && alias.length()>0){
			boolean bindAliasStatus = PushManager.getInstance().bindAlias(context, alias);
			if(bindAliasStatus){
				PreferenceHelper.putString("PUSH_NEWS_ALIAS", alias);
				Logger2.warn("GetuiSdkDemo","bind true alias:"+ alias);
			}else{
				Logger2.warn("GetuiSdkDemo","bind fasle alias:" + alias);
			}

		}else{
			Logger2.warn("GetuiSdkDemo","bind fasle alias:" + alias);
		}
	}

	/**
	 * 转换为对应的别名，经过MD5转换为大写；结果为空时使用默认别名
	 * @param alias
	 */
	private String resolveAlias(String alias ){
		alias = encodeAlias(alias);
		if(StringTools.isBlank(alias)){
			alias = "spdbbank" ;
		}
		return alias;
	}



	/**
	 * 返回md5加密后的大写字母串
	 */
	public String encodeAlias(String isMD5){
		// Blank input, a null digest or an exception all produce "".
		if(StringTools.isBlank(isMD5)){
			return "";
		}else{
			String result = "";
			try {
				result = Md5Util.md5Hex(isMD5);
				if(result==null){
					result="";
				}else{
					result = result.toUpperCase();
				}
				Logger2.error("GetuiSdkDemo" , isMD5 + " base64=> "+ result);
			} catch (Exception e) {
				Logger2.info("err", e.getMessage(), e);
			}
			return result;
		}
	}


    
    public String getClientId(Context context) {
        String cid = PushManager.getInstance().getClientid(context);
        Logger2.info("GetuiSdkDemo", "当前应用的cid为："+cid);
        return cid;
    }
	
}
