// Stand-in for the footprint library's repackaged fastjson: hands on to com.alibaba.fastjson.
package com.sylador.spdb.footprint.fastjson;

import com.sylador.spdb.footprint.fastjson.serializer.SerializerFeature;

public class JSON {

	public static <T> T parseObject(String text, Class<T> clazz) {
		return com.alibaba.fastjson.JSON.parseObject(text, clazz);
	}

	public static String toJSONString(Object object, SerializerFeature... features) {
		com.alibaba.fastjson.serializer.SerializerFeature[] real = new com.alibaba.fastjson.serializer.SerializerFeature[features.length];
		for (int i = 0; i < features.length; i++) {
			real[i] = com.alibaba.fastjson.serializer.SerializerFeature.valueOf(features[i].name());
		}
		return com.alibaba.fastjson.JSON.toJSONString(object, real);
	}
}
