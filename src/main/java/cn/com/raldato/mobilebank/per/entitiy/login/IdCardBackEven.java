package cn.com.raldato.mobilebank.per.entitiy.login;

/**
 * 身份证反面信息
 * 
 */
public class IdCardBackEven{}
