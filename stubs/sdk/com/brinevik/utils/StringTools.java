// Stand-in for the maker's com.brinevik.utils.StringTools: the string checks (isBlank, isNotBlank, isNotEmpty) come from commons-lang.
package com.brinevik.utils;

public class StringTools extends org.apache.commons.lang.StringUtils {
}
