/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package cn.com.raldato.mobilebank.per.callback;

public interface Callback {

}
