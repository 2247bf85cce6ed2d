package cn.com.raldato.mobilebank.per.utils;

import cn.com.raldato.mobilebank.per.util.ByteEncoder;

/**
 * BASE64编码
 */
public class Base64Utils extends ByteEncoder {
}
