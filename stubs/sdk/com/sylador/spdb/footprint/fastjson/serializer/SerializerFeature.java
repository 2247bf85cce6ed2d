// Stand-in for the footprint library's repackaged fastjson SerializerFeature: named like com.alibaba.fastjson's, which JSON hands them on to.
package com.sylador.spdb.footprint.fastjson.serializer;

public enum SerializerFeature {
	WriteMapNullValue
}
